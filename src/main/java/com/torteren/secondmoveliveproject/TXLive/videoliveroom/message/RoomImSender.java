/*
 * Carries a video live room's messages over the IM group named by groupId. createRoom records the
 * group and listener, registers one advanced message listener and asks the IM SDK to create an
 * AVChatRoom group. sendMessage sends a JSON string as the custom data of a group message.
 * Incoming messages are passed on only when they belong to that group and come from someone else,
 * and exitRoom undoes createRoom's registration.
 */
package com.torteren.secondmoveliveproject.TXLive.videoliveroom.message;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.nio.charset.StandardCharsets;

/** A video live room's messages (JSON) through its IM group, which the host makes when going live. */
public class RoomImSender {
    public interface SendCallback {
        void onResult(int code, String msg);
    }

    /** Hears of another member's message. */
    public interface MessageListener {
        void onRoomMessage(String json);
    }

    /**
     * Starts non-null so the equals check in the message listener works before any room is set.
     */
    private String groupId = "";
    private MessageListener listener;
    /**
     * One instance per sender, so the same object that is added can later be removed from the
     * message manager.
     */
    private final V2TIMAdvancedMsgListener messageListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // Messages sent by this login are dropped, as are messages for another group or
            // arriving while no listener is set.
            if (listener != null && groupId.equals(msg.groupID) && !msg.sender.equals(V2TIMManager.getInstance().getLoginUser())) {
                // customData is decoded as UTF-8, matching the encoding in sendMessage.
                listener.onRoomMessage(new String(msg.customData, StandardCharsets.UTF_8));
            }
        }
    };

    /** Makes the room's group and joins it; the listener then hears of the members' messages. */
    public void createRoom(String groupId, String name, MessageListener listener, SendCallback callback) {
        this.groupId = groupId;
        this.listener = listener;
        // Registered before the create call, so it is already in place when the create succeeds.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener);
        V2TIMManager.getInstance().createGroup("AVChatRoom", groupId, name, result(callback));
    }

    /**
     * Adapts the SDK's typed result to SendCallback and drops the value: success becomes code 0,
     * and a failure passes the SDK's code and text. It is generic so it fits both createGroup and
     * send.
     */
    private static <T> V2TIMValueCallback<T> result(SendCallback callback) {
        return new V2TIMValueCallback<T>() {
            @Override
            public void onSuccess(T value) {
                callback.onResult(0, "");
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(code, desc);
            }
        };
    }

    public void sendMessage(String json, SendCallback callback) {
        V2TIMMessage message = new V2TIMMessage();
        message.groupID = groupId;
        // The JSON travels only as bytes in customData, which is what the receiving listener
        // decodes.
        message.customData = json.getBytes(StandardCharsets.UTF_8);
        message.description = "room";
        V2TIMManager.getInstance().send(message, result(callback));
    }

    /** Leaves the room's group. */
    public void exitRoom() {
        // Cleared first, so a message that still arrives while the group is being left reaches no
        // one.
        listener = null;
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener);
        // The outcome of quitting is not reported to the caller.
        V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
