/*
 * setRoomListener registers the group listener. createRoom creates the IM group through
 * RoomImSender and, once that succeeds, writes the roomInfo attribute unless one is already there.
 * Every seat action goes through withSeats, which reads all attributes, decodes the seats, lets a
 * SeatChange edit them in memory, and writes back only the seats that differ. Seats are never
 * cached, so each action starts from the group's current state, and any attribute change by any
 * member reaches onSeatsChanged. exitRoom leaves the seat and drops both listeners.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.message.RoomImSender;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity.RoomInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity.SeatAttributes;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.impl.util.SeatAttributeEncoder;

import java.util.List;
import java.util.Map;

/**
 * A voice room: its seats kept as the attributes of its IM group (SeatAttributeEncoder), so that every member
 * reads and changes the same seats, and its messages sent to that group (RoomImSender). No audio engine is here: the room
 * carries no sound, and the audio quality is only kept.
 */
public class VoiceRoomManager {
    public interface ResultCallback {
        void onResult(int code, String msg);
    }

    /** Hears of the room: its seats changed (by anyone), or another member's message came. */
    public interface RoomListener extends RoomImSender.MessageListener {
        void onSeatsChanged();
    }

    /**
     * Set by createRoom and used by every attribute call and by the group listener's filter.
     */
    private String roomId = "";
    private int audioQuality;
    private RoomListener listener;
    /**
     * Filters by roomId so changes in other groups the user belongs to are ignored. A change to
     * any key, roomInfo or a seat, counts as a seat change.
     */
    private final V2TIMGroupListener groupListener = new V2TIMGroupListener() {
        @Override
        public void onGroupAttributeChanged(String groupID, Map<String, String> attributes) {
            if (listener != null && groupID.equals(roomId)) listener.onSeatsChanged();
        }
    };
    /** The room's messages, through its IM group. */
    private final RoomImSender messages = new RoomImSender();

    /**
     * The IM id of the logged-in user, read fresh on each call.
     */
    private static String self() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    public void setRoomListener(RoomListener listener) {
        // The group listener stays registered from here until exitRoom.
        this.listener = listener;
        V2TIMManager.getInstance().addGroupListener(groupListener);
    }

    /** Opens the room of this IM group (joining it) with seatSize seats; the seats it already has stay. */
    public void createRoom(String roomId, int seatSize, ResultCallback callback) {
        // Set before the group is created, so attribute changes that arrive during setup already
        // pass the filter.
        this.roomId = roomId;
        // roomId serves as both the group's id and its name. Incoming messages go to whichever
        // listener is set when they arrive, because the lambda reads the field.
        messages.createRoom(roomId, roomId, json -> {
            if (listener != null) listener.onRoomMessage(json);
        }, (code, msg) -> {
            // Seats are set up only after the group exists, because the attributes live on the
            // group. A failed create reports its code and stops there.
            if (code == 0) initSeats(seatSize, callback);
            else callback.onResult(code, msg);
        });
    }

    private void initSeats(int seatSize, ResultCallback callback) {
        // Passing null keys reads all of the group's attributes, which decodeRoomInfo then
        // searches.
        V2TIMManager.getGroupManager().getGroupAttributes(roomId, null, new V2TIMValueCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> attributes) {
                // A room that already has roomInfo keeps its seat count, so asking for 8 seats for
                // a room made with 6 leaves 6.
                if (SeatAttributeEncoder.decodeRoomInfo(attributes) != null) {
                    callback.onResult(0, "");
                    return;
                }
                RoomInfo room = new RoomInfo();
                room.roomId = roomId;
                room.seatSize = seatSize;
                // Only roomInfo is written: seats need no keys yet, since decodeSeats treats a
                // missing seat as free.
                V2TIMManager.getGroupManager().setGroupAttributes(roomId, SeatAttributeEncoder.encode(room), result(callback));
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(code, desc);
            }
        });
    }

    /**
     * Adapts a plain SDK callback. A null ResultCallback, as from kickSeat or setSelfProfile,
     * drops the outcome.
     */
    private static V2TIMCallback result(ResultCallback callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onResult(0, "");
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onResult(code, desc);
            }
        };
    }

    /** Reads the seats, then changes them through change; a change that returns a message is refused with it (code -1). */
    private void withSeats(ResultCallback callback, SeatChange change) {
        V2TIMManager.getGroupManager().getGroupAttributes(roomId, null, new V2TIMValueCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> attributes) {
                // Null when roomInfo is missing, that is, when createRoom never finished setting
                // up this group.
                RoomInfo room = SeatAttributeEncoder.decodeRoomInfo(attributes);
                if (room == null) {
                    if (callback != null) callback.onResult(-1, "room not created");
                    return;
                }
                // Decoded twice from the same map, so the change edits one list while the other
                // stays as it was read. Copying the list alone would share the SeatAttributes
                // objects between them.
                List<SeatAttributes> seats = SeatAttributeEncoder.decodeSeats(attributes, room.seatSize);
                List<SeatAttributes> before = SeatAttributeEncoder.decodeSeats(attributes, room.seatSize);
                String refused = change.apply(seats);
                if (refused != null) {
                    if (callback != null) callback.onResult(-1, refused);
                    return;
                }
                // only the seats the change touched are written, so members changing other seats meanwhile keep theirs
                Map<String, String> changed = new java.util.HashMap<>();
                // Seats are compared by their encoded JSON. For example, pickSeat on seat 2 of 8
                // writes only "seat2", and a seat the change left as it was is not written.
                for (int i = 0; i < seats.size(); i++) {
                    Map<String, String> seat = SeatAttributeEncoder.encode(i, seats.get(i));
                    if (!seat.equals(SeatAttributeEncoder.encode(i, before.get(i)))) changed.putAll(seat);
                }
                // Success is reported as code 0 once the changed keys are stored on the group.
                V2TIMManager.getGroupManager().setGroupAttributes(roomId, changed, result(callback));
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onResult(code, desc);
            }
        });
    }

    private interface SeatChange {
        /** Changes the seats in place; returns why it cannot, or null. */
        String apply(List<SeatAttributes> seats);
    }

    /** Puts userId on a free, unlocked seat. */
    public void pickSeat(int index, String userId, ResultCallback callback) {
        withSeats(callback, seats -> {
            // An index outside 0 to seatSize-1 is refused with code -1 before anything is written.
            if (index < 0 || index >= seats.size()) return "no such seat";
            SeatAttributes seat = seats.get(index);
            if (seat.status == 2) return "seat locked";
            // Taking one's own seat again passes but leaves the seat unchanged, so nothing is
            // written. A locked seat refuses everyone, because the lock is checked first. For
            // example, with status 1 and user "a", "a" passes and "b" gets "seat taken".
            if (seat.status == 1 && !userId.equals(seat.user)) return "seat taken";
            seat.status = 1;
            seat.user = userId;
            return null;
        });
    }

    /** The user logged in takes the seat. */
    public void enterSeat(int index, ResultCallback callback) {
        pickSeat(index, self(), callback);
    }

    /** The user logged in leaves the seat they are on (it keeps its mute). */
    public void leaveSeat(ResultCallback callback) {
        withSeats(callback, seats -> {
            for (SeatAttributes seat : seats) {
                // Only the first seat held by this user's IM id is cleared.
                if (seat.status == 1 && self().equals(seat.user)) {
                    seat.status = 0;
                    seat.user = "";
                    return null;
                }
            }
            return "not on a seat";
        });
    }

    /** Whoever sits on the seat leaves it. */
    public void kickSeat(int index) {
        // Runs with no callback and no check, so it frees any seat, and kicking a locked seat
        // unlocks it.
        withSeats(null, seats -> {
            seats.get(index).status = 0;
            seats.get(index).user = "";
            return null;
        });
    }

    public void muteSeat(int index, boolean mute) {
        withSeats(null, seats -> {
            // Mute belongs to the seat rather than the user, so it stays when the user leaves or
            // is kicked.
            seats.get(index).mute = mute;
            return null;
        });
    }

    /** Locks a free seat (no one may take it) or unlocks it. */
    public void closeSeat(int index, boolean close, ResultCallback callback) {
        withSeats(callback, seats -> {
            SeatAttributes seat = seats.get(index);
            // A taken seat is refused either way. Closing a locked seat or opening a free one
            // leaves it unchanged, so nothing is written.
            if (seat.status == 1) return "seat taken";
            seat.status = close ? 2 : 0;
            return null;
        });
    }

    /** Sends a room message (JSON) to the room's members. */
    public void sendRoomMessage(String json, ResultCallback callback) {
        // RoomImSender's callback has the same shape, so a method reference adapts it; callback
        // must not be null here.
        messages.sendMessage(json, callback::onResult);
    }

    public void setAudioQuality(int quality) {
        audioQuality = quality;
    }

    /** The member's name, avatar and text, as the others see them on the seats. */
    public void setSelfProfile(String userName, String avatarURL, String userDefined) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(userName);
        // The avatar and text go into the public faceUrl and selfSignature fields, and userDefined
        // is what others see as the signature.
        info.faceUrl = avatarURL;
        info.selfSignature = userDefined;
        // The outcome is not reported.
        V2TIMManager.getInstance().setSelfInfo(info, result(null));
    }

    /** Leaves the seat and stops hearing of the room. */
    public void exitRoom() {
        // This only starts the seat read; the write happens later, after the listeners below are
        // removed, so this user does not hear their own seat change.
        leaveSeat(null);
        listener = null;
        V2TIMManager.getInstance().removeGroupListener(groupListener);
        messages.exitRoom();
    }
}
