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
 * member's popup, the seat requests, expression messages, and the more menu. The pieces are the given
 * VoiceRoomMasterActivity$N classes; this class makes no anonymous classes, whose names would clash with theirs.
 */
public class VoiceRoomMasterActivity extends RoomActivity implements VoiceRoomManager.RoomListener {
    static final int SEAT_COUNT = 9;
    static final int MESSAGE_SEAT_REQUEST = 9;

    final ArrayList<SeatItem> seatList = new ArrayList<>();
    /** The same seats, under the name the seat popup and the request list use. */
    final ArrayList<SeatItem> seatItemList = seatList;
    RecyclerView.Adapter<?> seatAdapter;
    List<SeatAttributes> seatInfoList = new ArrayList<>();
    RoomInfo roomInfo;
    boolean seatListLoaded;
    /** 20 while the host sits on a seat. */
    int seatState;
    /** The room's IM group. */
    String tengxunCode;
    /** The room's id on the server. */
    String userRoomId;
    RoomUserDataBean userInfoBean;
    RoomUserDataBean roomUserData;
    VoiceRoomDataBean voiceRoomData;
    final VoiceRoomManager voiceRoomManager = new VoiceRoomManager();
    int audioQuality;
    final ArrayList<RoomMessageDataBean.MessageDataBean> micApplyList = new ArrayList<>();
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
        seats.setLayoutManager(new GridLayoutManager(this, 5));
        seatAdapter = new VoiceRoomMasterActivity$5(this, this, seatList);
        seats.setAdapter(seatAdapter);
        initRoomViews();
        btn_mic.setEnabled(false);
        findViewById(R.id.tv_apply).setOnClickListener(v -> showApplyList());
        findViewById(R.id.tv_expression).setOnClickListener(v -> showExpressions());
        findViewById(R.id.tv_more).setOnClickListener(v -> showMoreMenu());
    }

    @Override
    public void initData() {
        txUserId = V2TIMManager.getInstance().getLoginUser();
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_VOICE_ROOM_DETAILS).execute(new VoiceRoomMasterActivity$46(this));
    }

    /** The room's details are shown: the room opens (its IM group), with SEAT_COUNT seats. */
    private void openRoom() {
        userRoomId = "" + voiceRoomData.getData().getId();
        tengxunCode = voiceRoomData.getData().getRoomcode();
        voiceRoomManager.createRoom(tengxunCode, SEAT_COUNT, new VoiceRoomMasterActivity$34(this));
    }

    /** Reads the seats from the room's IM group. */
    private void loadSeats() {
        V2TIMManager.getGroupManager().getGroupAttributes(tengxunCode, null, new VoiceRoomMasterActivity$40(this));
    }

    /** Draws the seats read last; a member the host offered a seat to leaves the request list once seated. */
    private void showSeats() {
        seatList.clear();
        seatState = 0;
        for (SeatAttributes seat : seatInfoList) {
            SeatItem item = new SeatItem();
            item.isUsed = seat.status == 1;
            item.isClose = seat.status == 2;
            item.isMute = seat.mute;
            item.userId = seat.user;
            seatList.add(item);
            if (item.isUsed && item.userId.equals(txUserId)) seatState = 20;
            if (item.isUsed && inviteMap.remove(item.userId) != null) {
                micApplyList.removeIf(request -> item.userId.equals(request.getTXuserId()));
            }
        }
        showRequestCount();
        seatAdapter.notifyDataSetChanged();
    }

    private void showRequestCount() {
        tv_textPMNum.setVisibility(micApplyList.isEmpty() ? View.GONE : View.VISIBLE);
        tv_textPMNum.setText("" + micApplyList.size());
    }

    @Override
    public void onSeatsChanged() {
        loadSeats();
    }

    @Override
    public void onRoomMessage(String json) {
        RoomMessageDataBean.MessageDataBean message = new Gson().fromJson(json, RoomMessageDataBean.MessageDataBean.class);
        if (message.getMessageType() == MESSAGE_SEAT_REQUEST) {
            micApplyList.add(message);
            showRequestCount();
            return;
        }
        showRoomMessage(message);
    }

    private Dialog dialog(LinearLayout content) {
        Dialog dialog = DialogHelper.createBottomDialog(content);
        dialog.show();
        return dialog;
    }

    /** An empty seat: take it, lock or unlock it, mute or unmute it, invite someone onto it. */
    private void showSeatPopup(int position, boolean isClose) {
        boolean muted = seatItemList.get(position).isMute;
        View.OnClickListener lock = v -> {
            voiceRoomManager.closeSeat(position, !isClose, null);
            seatPopupWindow.dismiss();
        };
        seatPopupWindow = popup(menu(new String[]{getString(R.string.room_take_seat), getString(isClose ? R.string.room_unlock_seat : R.string.room_lock_seat),
                        getString(muted ? R.string.room_unmute_seat : R.string.room_mute_seat), getString(R.string.room_invite_seat), getString(R.string.cancel)},
                new View.OnClickListener[]{new VoiceRoomMasterActivity$13(this, position), lock, new VoiceRoomMasterActivity$14(this, muted, position),
                        new VoiceRoomMasterActivity$15(this, position), new VoiceRoomMasterActivity$16(this)}), Gravity.BOTTOM, new VoiceRoomMasterActivity$11(this));
    }

    /** Another member's seat: clear it, mute or unmute it, or see the member. */
    private void showSeatMenu(boolean enable, int position, boolean mute) {
        seatMenuDialog = dialog(menu(new String[]{getString(R.string.room_clear_seat), getString(mute ? R.string.room_unmute_seat : R.string.room_mute_seat),
                        getString(R.string.room_view_user)},
                new View.OnClickListener[]{new VoiceRoomMasterActivity$29(this, position), new VoiceRoomMasterActivity$30(this, position, mute),
                        new VoiceRoomMasterActivity$31(this, enable, position)}));
    }

    /** The member of the seat at position (userInfoBean): report, chat, follow, profile, gift, mute speech, kick. */
    private void showUserInfo(int position) {
        userInfoPopupWindow = popup(userMenu(userInfoBean, new String[0], new View.OnClickListener[]{null, new VoiceRoomMasterActivity$21(this),
                new VoiceRoomMasterActivity$22(this), new VoiceRoomMasterActivity$24(this), new VoiceRoomMasterActivity$25(this),
                new VoiceRoomMasterActivity$26(this), new VoiceRoomMasterActivity$27(this), new VoiceRoomMasterActivity$28(this, position)}),
                Gravity.BOTTOM, new VoiceRoomMasterActivity$20(this));
    }

    void changeFollowState(String userId, String state) {
        follow(userInfoBean, userId, state);
    }

    void updateMuteState(int state) {
        showMuteState(userInfoBean, state);
    }

    /** The members who asked for a seat. */
    private void showApplyList() {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new VoiceRoomMasterActivity$19(this, this, micApplyList));
        list.setBackgroundResource(R.color.white);
        applyPopupWindow = popup(list);
    }

    private void showExpressions() {
        bottomDialog = dialog(expressionMenu(new VoiceRoomMasterActivity$49(this)));
    }

    @Override
    void sendExpression(String expression) {
        RoomMessageDataBean.MessageDataBean message = ownMessage(MESSAGE_EXPRESSION, expression);
        voiceRoomManager.sendRoomMessage(new Gson().toJson(message), new VoiceRoomMasterActivity$10(this, message));
        bottomDialog.dismiss();
    }

    private void showMoreMenu() {
        moreDialog = dialog(menu(new String[]{getString(R.string.room_minimize), getString(R.string.room_report_room), getString(R.string.room_settings),
                        getString(R.string.room_exit)},
                new View.OnClickListener[]{new VoiceRoomMasterActivity$33(this), new VoiceRoomMasterActivity$35(this), new VoiceRoomMasterActivity$37(this),
                        new VoiceRoomMasterActivity$36(this)}));
    }

    /** The room goes on while the host looks at the rest of the app. */
    void minimizeRoom() {
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    void exitRoom() {
        voiceRoomManager.exitRoom();
        SharedPreferencesUtils.saveBoolean(this, "Save_Master_isOnline", false);
        finish();
    }

    static void access$16300(VoiceRoomMasterActivity activity) {
        activity.showSeats();
    }

    /** The host takes the host seat. */
    static void access$18400(VoiceRoomMasterActivity activity) {
        activity.voiceRoomManager.enterSeat(0, new VoiceRoomMasterActivity$45(activity));
    }

    /** The room is open: its seats are read, and followed as they change. */
    static void access$18500(VoiceRoomMasterActivity activity) {
        activity.voiceRoomManager.setRoomListener(activity);
        activity.loadSeats();
    }

    static void access$18600(VoiceRoomMasterActivity activity, boolean enable, String userId, int position, boolean mute) {
        activity.showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_ROOM_USER).params("userId", userId).params("roomId", activity.userRoomId)
                .execute(new VoiceRoomMasterActivity$47(activity, enable, position, mute));
    }

    /** The host leaves their seat. */
    static void access$18700(VoiceRoomMasterActivity activity, int position) {
        activity.voiceRoomManager.leaveSeat(null);
    }

    static void access$18800(VoiceRoomMasterActivity activity, int position, boolean isClose) {
        activity.showSeatPopup(position, isClose);
    }

    static void access$18900(VoiceRoomMasterActivity activity, Context context, ImageView view) {
        if (!(view.getDrawable() instanceof HaloDrawable)) view.setImageDrawable(new HaloDrawable(context));
    }

    /** The member whose data was read last (roomUserData, of id userId) is shown. */
    static void access$19200(VoiceRoomMasterActivity activity, boolean enable, String userId, int position) {
        activity.userInfoBean = activity.roomUserData;
        activity.showUserInfo(position);
    }

    static void access$19300(VoiceRoomMasterActivity activity) {
        activity.openRoom();
    }

    static void access$19400(VoiceRoomMasterActivity activity, boolean enable, int position, boolean mute) {
        activity.showSeatMenu(enable, position, mute);
    }
}
