/*
 * Runs the host side of a voice room built on an IM group. initData fetches the room details over
 * HTTP, and their callback leads to openRoom, which creates the group with SEAT_COUNT seats.
 * takeHostSeat, followSeats and showSeatUser are package-private entry points that the callback
 * classes beside this one can call. Seat changes return through onSeatsChanged, loadSeats and
 * VoiceRoomSeatAttributesCallback, which fills seatInfoList and calls showSeats to rebuild
 * seatList for the grid adapter. Seat requests arrive as room messages and go into micApplyList,
 * which the badge, the request list and its listeners share. Popups and dialogs are kept in fields
 * so those listeners can dismiss them.
 */
package com.torteren.secondmoveliveproject.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torteren.secondmoveliveproject.MainActivity;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity.RoomInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity.SeatAttributes;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.seat.SeatItem;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.dialog.DialogHelper;
import com.torteren.secondmoveliveproject.drawable.HaloDrawable;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The voice room, host side (开语音房): the host's room from the server (its details, background and notice), its
 * seats kept in the room's IM group (VoiceRoomManager), the host on the host seat; a seat's popup or menu, a
 * member's popup, the seat requests, expression messages, and the more menu. Its listeners, adapters and callbacks
 * are the VoiceRoom* classes beside it.
 */
public class VoiceRoomMasterActivity extends RoomActivity implements VoiceRoomManager.RoomListener {
    /**
     * Number of seats created in the IM group. With the grid's five columns, nine seats are laid
     * out as a row of five and a row of four.
     */
    static final int SEAT_COUNT = 9;
    /**
     * Message type that onRoomMessage sends into micApplyList instead of the chat. It is only ever
     * compared with getMessageType.
     */
    static final int MESSAGE_SEAT_REQUEST = 9;

    /**
     * Rebuilt by showSeats in the order of seatInfoList. The adapter reads it by position, so
     * index 0 is the host seat.
     */
    final ArrayList<SeatItem> seatList = new ArrayList<>();
    RecyclerView.Adapter<?> seatAdapter;
    /**
     * Replaced whole by VoiceRoomSeatAttributesCallback on each successful load.
     */
    List<SeatAttributes> seatInfoList = new ArrayList<>();
    RoomInfo roomInfo;
    /**
     * Set by VoiceRoomSeatAttributesCallback once the profile request for the seated users has
     * been sent.
     */
    boolean seatListLoaded;
    /** 20 while the host sits on a seat. */
    int seatState;
    /** The room's IM group. */
    String tengxunCode;
    /** The room's id on the server. */
    String userRoomId;
    /**
     * The member that the user popup and its listeners act on. showSeatUser copies roomUserData
     * into it before the popup opens.
     */
    RoomUserDataBean userInfoBean;
    RoomUserDataBean roomUserData;
    VoiceRoomDataBean voiceRoomData;
    final VoiceRoomManager voiceRoomManager = new VoiceRoomManager();
    int audioQuality;
    /**
     * Seat requests in the order they arrived. onRoomMessage appends without checking, so a member
     * who asks twice appears twice.
     */
    final ArrayList<RoomMessageDataBean.MessageDataBean> micApplyList = new ArrayList<>();
    /**
     * Keyed by user id. showSeats drops a user's entry once that user shows up seated, and only
     * then drops their requests.
     */
    final HashMap<String, SeatInvite> inviteMap = new HashMap<>();
    boolean isAnchor = true;
    TextView tv_textPMNum;
    PopupWindow applyPopupWindow;
    PopupWindow seatPopupWindow;
    PopupWindow userInfoPopupWindow;
    Dialog seatMenuDialog;
    Dialog moreDialog;
    Dialog bottomDialog;
    IM1V1GiftFragment giftFragment;
    /**
     * Disabled in initView. VoiceRoomSeatAdapter enables it only when the host's own unmuted seat
     * starts its halo.
     */
    View btn_mic;

    /** A seat the host offered to a member who asked for it. */
    static class SeatInvite {
        String inviteUserId;
        int seatIndex;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_room_master;
    }

    @Override
    public void initView() {
        tv_textPMNum = findViewById(R.id.tv_textPMNum);
        btn_mic = findViewById(R.id.btn_mic);
        RecyclerView seats = findViewById(R.id.rv_seats);
        // Five columns per row; SEAT_COUNT decides how many rows are filled.
        seats.setLayoutManager(new GridLayoutManager(this, 5));
        seatAdapter = new VoiceRoomSeatAdapter(this, this, seatList);
        seats.setAdapter(seatAdapter);
        initRoomViews();
        btn_mic.setEnabled(false);
        findViewById(R.id.tv_apply).setOnClickListener(v -> showApplyList());
        findViewById(R.id.tv_expression).setOnClickListener(v -> showExpressions());
        findViewById(R.id.tv_more).setOnClickListener(v -> showMoreMenu());
    }

    @Override
    public void initData() {
        // Must be known before seats are drawn, because showSeats and the seat adapter compare
        // seat user ids with txUserId.
        txUserId = V2TIMManager.getInstance().getLoginUser();
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_VOICE_ROOM_DETAILS).execute(new VoiceRoomDetailsCallback(this));
    }

    /** The room's details are shown: the room opens (its IM group), with SEAT_COUNT seats. */
    void openRoom() {
        // Kept as a string, so id 42 becomes "42". It is used as the roomId param and in the
        // report extras.
        userRoomId = "" + voiceRoomData.getData().getId();
        // loadSeats reads this, so openRoom must run before followSeats.
        tengxunCode = voiceRoomData.getData().getRoomcode();
        voiceRoomManager.createRoom(tengxunCode, SEAT_COUNT, new VoiceRoomCreateCallback(this));
    }

    /** Reads the seats from the room's IM group. */
    private void loadSeats() {
        // A null key list asks for every attribute of the group.
        V2TIMManager.getGroupManager().getGroupAttributes(tengxunCode, null, new VoiceRoomSeatAttributesCallback(this));
    }

    /** Draws the seats read last; a member the host offered a seat to leaves the request list once seated. */
    void showSeats() {
        // Cleared and refilled so that seatList always mirrors the last decoded list, seat for
        // seat.
        seatList.clear();
        // Reset first, so a host who has left their seat drops from 20 back to 0 on the next load.
        seatState = 0;
        for (SeatAttributes seat : seatInfoList) {
            SeatItem item = new SeatItem();
            item.isUsed = seat.status == 1;
            item.isClose = seat.status == 2;
            item.isMute = seat.mute;
            item.userId = seat.user;
            seatList.add(item);
            if (item.isUsed && item.userId.equals(txUserId)) seatState = 20;
            // remove returns non-null only the first time a seated user is found. If invited user
            // "u1" is seated, the entry and u1's requests are dropped; later loads find no entry
            // and leave the list alone.
            if (item.isUsed && inviteMap.remove(item.userId) != null) {
                micApplyList.removeIf(request -> item.userId.equals(request.getTXuserId()));
            }
        }
        // Requests may have been dropped above, so the badge is recounted.
        showRequestCount();
        seatAdapter.notifyDataSetChanged();
    }

    private void showRequestCount() {
        // With three requests the badge reads "3"; with none it is hidden.
        tv_textPMNum.setVisibility(micApplyList.isEmpty() ? View.GONE : View.VISIBLE);
        tv_textPMNum.setText("" + micApplyList.size());
    }

    @Override
    public void onSeatsChanged() {
        loadSeats();
    }

    @Override
    public void onRoomMessage(String json) {
        // Seat requests are only counted and never shown in the chat. Every other type goes to
        // showRoomMessage.
        RoomMessageDataBean.MessageDataBean message = new Gson().fromJson(json, RoomMessageDataBean.MessageDataBean.class);
        if (message.getMessageType() == MESSAGE_SEAT_REQUEST) {
            micApplyList.add(message);
            showRequestCount();
            return;
        }
        showRoomMessage(message);
    }

    /**
     * Shows the dialog at once and returns it, so callers can keep it for a later dismiss.
     */
    private Dialog dialog(LinearLayout content) {
        Dialog dialog = DialogHelper.createBottomDialog(content);
        dialog.show();
        return dialog;
    }

    /** An empty seat: take it, lock or unlock it, mute or unmute it, invite someone onto it. */
    void showSeatPopup(int position, boolean isClose) {
        // Read when the popup is built. Both the label and the mute listener use this value.
        boolean muted = seatList.get(position).isMute;
        // Sends the opposite of isClose with no result callback, so a locked seat gets
        // closeSeat(position, false).
        View.OnClickListener lock = v -> {
            voiceRoomManager.closeSeat(position, !isClose, null);
            seatPopupWindow.dismiss();
        };
        // Labels and listeners are paired by index, so both arrays must keep the same order and
        // length.
        seatPopupWindow = popup(menu(new String[]{getString(R.string.room_take_seat), getString(isClose ? R.string.room_unlock_seat : R.string.room_lock_seat),
                        getString(muted ? R.string.room_unmute_seat : R.string.room_mute_seat), getString(R.string.room_invite_seat), getString(R.string.cancel)},
                new View.OnClickListener[]{new VoiceRoomTakeSeatClickListener(this, position), lock, new VoiceRoomPopupMuteSeatClickListener(this, muted, position),
                        new VoiceRoomInviteSeatClickListener(this, position), new VoiceRoomSeatPopupCancelClickListener(this)}), Gravity.BOTTOM, new VoiceRoomSeatPopupDismissListener(this));
    }

    /** Another member's seat: clear it, mute or unmute it, or see the member. */
    void showSeatMenu(boolean enable, int position, boolean mute) {
        // Pairs labels and listeners by index in the same way. mute comes from the tapped seat and
        // chooses both the label and the direction of the toggle.
        seatMenuDialog = dialog(menu(new String[]{getString(R.string.room_clear_seat), getString(mute ? R.string.room_unmute_seat : R.string.room_mute_seat),
                        getString(R.string.room_view_user)},
                new View.OnClickListener[]{new VoiceRoomClearSeatClickListener(this, position), new VoiceRoomMenuMuteSeatClickListener(this, position, mute),
                        new VoiceRoomViewSeatUserClickListener(this, enable, position)}));
    }

    /** The member of the seat at position (userInfoBean): report, chat, follow, profile, gift, mute speech, kick. */
    private void showUserInfo(int position) {
        // The listener array is matched by index inside userMenu, and slot 0 is left null. The
        // text shown comes from userInfoBean.
        userInfoPopupWindow = popup(userMenu(userInfoBean, new String[0], new View.OnClickListener[]{null, new VoiceRoomReportUserClickListener(this),
                new VoiceRoomChatUserClickListener(this), new VoiceRoomFollowUserClickListener(this), new VoiceRoomUserProfileClickListener(this),
                new VoiceRoomGiftUserClickListener(this), new VoiceRoomMuteUserClickListener(this), new VoiceRoomKickUserClickListener(this, position)}),
                Gravity.BOTTOM, new VoiceRoomUserPopupDismissListener(this));
    }

    /**
     * Acts on userInfoBean, the member in the open popup.
     */
    void changeFollowState(String userId, String state) {
        follow(userInfoBean, userId, state);
    }

    /**
     * Also acts on userInfoBean. The mute listener calls this only after its room message has been
     * sent.
     */
    void updateMuteState(int state) {
        showMuteState(userInfoBean, state);
    }

    /** The members who asked for a seat. */
    private void showApplyList() {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets micApplyList itself, so its accept and reject listeners change the same
        // list that the badge counts.
        list.setAdapter(new VoiceRoomSeatRequestAdapter(this, this, micApplyList));
        list.setBackgroundResource(R.color.white);
        applyPopupWindow = popup(list);
    }

    private void showExpressions() {
        bottomDialog = dialog(expressionMenu(new VoiceRoomExpressionCancelClickListener(this)));
    }

    @Override
    void sendExpression(String expression) {
        RoomMessageDataBean.MessageDataBean message = ownMessage(MESSAGE_EXPRESSION, expression);
        // The callback receives the same message object that was sent.
        voiceRoomManager.sendRoomMessage(new Gson().toJson(message), new VoiceRoomExpressionSendCallback(this, message));
        // Closed right away, before the send result arrives.
        bottomDialog.dismiss();
    }

    private void showMoreMenu() {
        moreDialog = dialog(menu(new String[]{getString(R.string.room_minimize), getString(R.string.room_report_room), getString(R.string.room_settings),
                        getString(R.string.room_exit)},
                new View.OnClickListener[]{new VoiceRoomMinimizeClickListener(this), new VoiceRoomReportRoomClickListener(this), new VoiceRoomSettingsClickListener(this),
                        new VoiceRoomExitClickListener(this)}));
    }

    /** The room goes on while the host looks at the rest of the app. */
    void minimizeRoom() {
        // REORDER_TO_FRONT brings an existing MainActivity forward instead of creating another
        // one. This activity is not finished, so the room stays joined.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    void exitRoom() {
        // The room is left first, then the saved online flag is cleared, and only then does the
        // activity finish.
        voiceRoomManager.exitRoom();
        SharedPreferencesUtils.saveBoolean(this, "Save_Master_isOnline", false);
        finish();
    }

    /** The host takes the host seat. */
    void takeHostSeat() {
        // Index 0 is the seat that the adapter labels 主持.
        voiceRoomManager.enterSeat(0, new VoiceRoomHostSeatCallback(this));
    }

    /** The room is open: its seats are read, and followed as they change. */
    void followSeats() {
        // The listener is registered before the first load, so a change during that load triggers
        // another load instead of being missed.
        voiceRoomManager.setRoomListener(this);
        loadSeats();
    }

    /** Reads the member on the seat at position, then shows the seat's menu. */
    void loadSeatUser(boolean enable, String userId, int position, boolean mute) {
        // userRoomId comes from openRoom. enable, position and mute are handed to the callback.
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_ROOM_USER).params("userId", userId).params("roomId", userRoomId)
                .execute(new VoiceRoomSeatUserCallback(this, enable, position, mute));
    }

    /** The host leaves their seat. */
    void leaveSeat(int position) {
        voiceRoomManager.leaveSeat(null);
    }

    void setHalo(Context context, ImageView view) {
        // A new drawable is installed only when the view lacks one, so rebinding keeps the halo
        // that is already running. The adapter's cast depends on this.
        if (!(view.getDrawable() instanceof HaloDrawable)) view.setImageDrawable(new HaloDrawable(context));
    }

    /** The member whose data was read last (roomUserData, of id userId) is shown. */
    void showSeatUser(boolean enable, String userId, int position) {
        userInfoBean = roomUserData;
        showUserInfo(position);
    }
}
