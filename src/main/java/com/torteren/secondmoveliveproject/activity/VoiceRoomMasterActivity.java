package com.torteren.secondmoveliveproject.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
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
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.bean.WrapperBean;
import com.torteren.secondmoveliveproject.dialog.DialogHelper;
import com.torteren.secondmoveliveproject.drawable.HaloDrawable;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;
import com.torteren.secondmoveliveproject.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The voice room, host side (开语音房): the host's room from the server (its details, background and notice), its
 * seats kept in the room's IM group (VoiceRoomManager), the host on the host seat; a seat's popup or menu, a
 * member's popup, the seat requests, expression messages, and the more menu. The pieces are the given
 * VoiceRoomMasterActivity$N classes; this class makes no anonymous classes, whose names would clash with theirs.
 */
public class VoiceRoomMasterActivity extends BaseActivity implements VoiceRoomManager.RoomListener {
    static final int SEAT_COUNT = 9;
    static final int MESSAGE_EXPRESSION = 3;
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
    /** The host's IM id. */
    String txUserId;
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
    ImageView iv_roonBeijing;
    ImageView room_heard_imageview;
    TextView tv_room_Name;
    TextView tv_RoomID;
    TextView tv_RoomPeopleNum;
    final ArrayList<RoomMessageDataBean.MessageDataBean> messageList = new ArrayList<>();
    RecyclerView.Adapter<?> messageAdapter;
    private final MutableLiveData<WrapperBean> followResult = new MutableLiveData<>();
    private String followState = "";
    private TextView followItem;
    private TextView muteItem;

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void initView() {
        iv_roonBeijing = findViewById(R.id.iv_roonBeijing);
        room_heard_imageview = findViewById(R.id.room_heard_imageview);
        tv_room_Name = findViewById(R.id.tv_room_Name);
        tv_RoomID = findViewById(R.id.tv_RoomID);
        tv_RoomPeopleNum = findViewById(R.id.tv_RoomPeopleNum);
        tv_textPMNum = findViewById(R.id.tv_textPMNum);
        btn_mic = findViewById(R.id.btn_mic);
        RecyclerView seats = findViewById(R.id.rv_seats);
        seats.setLayoutManager(new GridLayoutManager(this, 5));
        seatAdapter = new VoiceRoomMasterActivity$5(this, this, seatList);
        seats.setAdapter(seatAdapter);
        RecyclerView messages = findViewById(R.id.rv_room_messages);
        messages.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageAdapter(messageList);
        messages.setAdapter(messageAdapter);
        btn_mic.setEnabled(false);
        findViewById(R.id.tv_apply).setOnClickListener(v -> showApplyList());
        findViewById(R.id.tv_expression).setOnClickListener(v -> showExpressions());
        findViewById(R.id.tv_more).setOnClickListener(v -> showMoreMenu());
        followResult.observe(this, reply -> {
            if (reply.code != 0) return;
            userInfoBean.getData().setGuanzhuState(followState.equals("1") ? 1 : 2);
            followItem.setText(userInfoBean.getData().getGuanzhuState() == 1 ? R.string.room_unfollow : R.string.room_follow);
        });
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

    void showRoomMessage(RoomMessageDataBean.MessageDataBean message) {
        messageList.add(message);
        messageAdapter.notifyDataSetChanged();
    }

    /** A menu of labelled items, as a column of texts. */
    private LinearLayout menu(String[] labels, View.OnClickListener[] actions) {
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundResource(R.color.white);
        for (int i = 0; i < labels.length; i++) {
            TextView item = new TextView(this);
            item.setText(labels[i]);
            item.setPadding(48, 32, 48, 32);
            item.setOnClickListener(actions[i]);
            menu.addView(item);
        }
        return menu;
    }

    /** Shows the popup at the bottom, the screen dimmed under it until the dismiss listener lifts it. */
    private PopupWindow popup(View content, PopupWindow.OnDismissListener onDismiss) {
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (onDismiss != null) {
            window.setOnDismissListener(onDismiss);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.alpha = 0.5f;
            getWindow().setAttributes(attributes);
        }
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return window;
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
                        new VoiceRoomMasterActivity$15(this, position), new VoiceRoomMasterActivity$16(this)}), new VoiceRoomMasterActivity$11(this));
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
        RoomUserDataBean.DataBean user = userInfoBean.getData();
        LinearLayout content = menu(new String[]{user.getNick(), getString(R.string.room_report), getString(R.string.room_chat),
                        getString(user.getGuanzhuState() == 1 ? R.string.room_unfollow : R.string.room_follow), getString(R.string.room_profile),
                        getString(R.string.room_gift), getString(user.getIsjinyan() == 2 ? R.string.room_unmute_user : R.string.room_mute_user),
                        getString(R.string.room_kick)},
                new View.OnClickListener[]{null, new VoiceRoomMasterActivity$21(this), new VoiceRoomMasterActivity$22(this), new VoiceRoomMasterActivity$24(this),
                        new VoiceRoomMasterActivity$25(this), new VoiceRoomMasterActivity$26(this), new VoiceRoomMasterActivity$27(this),
                        new VoiceRoomMasterActivity$28(this, position)});
        followItem = (TextView) content.getChildAt(3);
        muteItem = (TextView) content.getChildAt(6);
        userInfoPopupWindow = popup(content, new VoiceRoomMasterActivity$20(this));
    }

    /** Follows (state "1") or stops following ("2") the user. */
    void changeFollowState(String userId, String state) {
        followState = state;
        EasyHttp.post(BaseNetWorkAllApi.APP_FOLLOW).params("userId", userId).params("state", state)
                .execute(new BaseViewModel.JsonCallback<>(followResult, WrapperBean.class));
    }

    /** The member shown may speak (1) or is muted (2). */
    void updateMuteState(int state) {
        userInfoBean.getData().setIsjinyan(state);
        muteItem.setText(state == 2 ? R.string.room_unmute_user : R.string.room_mute_user);
    }

    /** The members who asked for a seat. */
    private void showApplyList() {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new VoiceRoomMasterActivity$19(this, this, micApplyList));
        list.setBackgroundResource(R.color.white);
        applyPopupWindow = popup(list, null);
    }

    private void showExpressions() {
        String[] expressions = getResources().getStringArray(R.array.room_expressions);
        String[] labels = new String[expressions.length + 1];
        View.OnClickListener[] actions = new View.OnClickListener[expressions.length + 1];
        for (int i = 0; i < expressions.length; i++) {
            String expression = expressions[i];
            labels[i] = expression;
            actions[i] = v -> sendExpression(expression);
        }
        labels[expressions.length] = getString(R.string.cancel);
        actions[expressions.length] = new VoiceRoomMasterActivity$49(this);
        bottomDialog = dialog(menu(labels, actions));
    }

    private void sendExpression(String expression) {
        RoomMessageDataBean.MessageDataBean message = new RoomMessageDataBean.MessageDataBean();
        message.setMessage(expression);
        message.setPic("" + userDataBean.pic);
        message.setUserid("" + userDataBean.userId);
        message.setMessageType(MESSAGE_EXPRESSION);
        message.setName("" + userDataBean.nick);
        message.setTXuserId(txUserId);
        message.setSex("" + userDataBean.sex);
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

    /** The room's messages: who sent each, and what. */
    private static class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<RoomMessageDataBean.MessageDataBean> messages;

        MessageAdapter(List<RoomMessageDataBean.MessageDataBean> messages) {
            this.messages = messages;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setPadding(16, 8, 16, 8);
            text.setTextColor(0xFFFFFFFF);
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RoomMessageDataBean.MessageDataBean message = messages.get(position);
            ((TextView) holder.itemView).setText(message.getName() + ": " + message.getMessage());
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
