package com.torteren.secondmoveliveproject.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.message.RoomImSender;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;


/**
 * The video live room, host side (开视频直播): the host's room from the server, its IM group made when going live
 * (a failed make ends the room), the online count, the messages (a sender's row opens their popup), expressions,
 * and the top menu. No camera is here: the preview and the push are a plain stand-in that shows no picture. The
 * pieces are the given VideoLiveRoomMasterActivity$N classes; this class makes no anonymous classes.
 */
public class VideoLiveRoomMasterActivity extends RoomActivity implements RoomImSender.MessageListener {
    VoiceRoomDataBean roomData;
    boolean isRoomCreated;
    boolean isCreatingRoom;
    boolean isPushing;
    PopupWindow menuPopup;
    PopupWindow bottomPopup;
    /** The room's id on the server: the host's id, as a host has one live room. */
    String userRoomId;
    RoomUserDataBean userInfo;
    PopupWindow userPopup;
    IM1V1GiftFragment giftFragment;
    final RoomImSender roomImSender = new RoomImSender();
    private TextView preview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_live_room_master;
    }

    @Override
    public void initView() {
        preview = findViewById(R.id.tv_preview);
        initRoomViews();
        findViewById(R.id.tv_expression).setOnClickListener(v -> showExpressions());
        findViewById(R.id.tv_menu).setOnClickListener(v -> showMenu());
    }

    @Override
    public void initData() {
        // the host's user id, which is also the room's IM group
        txUserId = "" + userDataBean.userId;
        userRoomId = txUserId;
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_VIDEO_ROOM_DETAILS).execute(new VideoLiveRoomMasterActivity$13(this));
        isCreatingRoom = true;
        roomImSender.createRoom(txUserId, "" + userDataBean.nick, this, new VideoLiveRoomMasterActivity$14(this));
    }

    /** The room's group is made: the live starts (the push stand-in), the server hears of it, the online count shows. */
    void onRoomCreated() {
        isPushing = true;
        EasyHttp.post(BaseNetWorkAllApi.APP_VIDEO_ROOM_START).execute(new VideoLiveRoomMasterActivity$42(this));
        EasyHttp.post(BaseNetWorkAllApi.APP_VIDEO_ROOM_ONLINE).execute(new VideoLiveRoomMasterActivity$30(this));
    }

    void stopLocalPreview() {
        preview.setVisibility(View.GONE);
    }

    /** What the dialog shown once the preview is stopped says. */
    View previewClosedNotice() {
        TextView notice = new TextView(this);
        notice.setText(R.string.live_preview_closed);
        notice.setPadding(48, 48, 48, 48);
        return notice;
    }

    void exitRoom() {
        isPushing = false;
        roomImSender.exitRoom();
        finish();
    }

    void scrollToBottom() {
        roomMessages.scrollToPosition(messageList.size() - 1);
    }

    @Override
    public void onRoomMessage(String json) {
        showRoomMessage(new Gson().fromJson(json, RoomMessageDataBean.MessageDataBean.class));
    }

    @Override
    void showRoomMessage(RoomMessageDataBean.MessageDataBean message) {
        super.showRoomMessage(message);
        scrollToBottom();
    }

    /** Loads the user who sent the message; their popup then shows ($31). */
    @Override
    void onMessageTapped(RoomMessageDataBean.MessageDataBean message) {
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_ROOM_USER).params("userId", message.getTXuserId()).params("roomId", userRoomId)
                .execute(new VideoLiveRoomMasterActivity$31(this));
    }

    /** The top menu: stop the preview, report the room, end the live, the room's settings. */
    private void showMenu() {
        menuPopup = popup(menu(new String[]{getString(R.string.live_stop_preview), getString(R.string.room_report_room), getString(R.string.live_exit),
                        getString(R.string.room_settings)},
                new View.OnClickListener[]{new VideoLiveRoomMasterActivity$18(this), new VideoLiveRoomMasterActivity$19(this),
                        new VideoLiveRoomMasterActivity$20(this), new VideoLiveRoomMasterActivity$21(this)}), Gravity.TOP, null);
    }

    private void showExpressions() {
        bottomPopup = popup(expressionMenu(new VideoLiveRoomMasterActivity$29(this)));
    }

    @Override
    void sendExpression(String expression) {
        RoomMessageDataBean.MessageDataBean message = ownMessage(MESSAGE_EXPRESSION, expression);
        roomImSender.sendMessage(new Gson().toJson(message), new VideoLiveRoomMasterActivity$11(this, message));
        bottomPopup.dismiss();
    }

    /** The user loaded last (userInfo): report, chat, follow, profile, gift, mute speech, kick out, ban from the room. */
    private void showUserPopup() {
        userPopup = popup(userMenu(userInfo, new String[]{getString(R.string.live_ban)}, new View.OnClickListener[]{null,
                new VideoLiveRoomMasterActivity$33(this), new VideoLiveRoomMasterActivity$35(this), new VideoLiveRoomMasterActivity$36(this),
                new VideoLiveRoomMasterActivity$37(this), new VideoLiveRoomMasterActivity$38(this), new VideoLiveRoomMasterActivity$39(this),
                new VideoLiveRoomMasterActivity$40(this), new VideoLiveRoomMasterActivity$41(this)}), Gravity.BOTTOM, new VideoLiveRoomMasterActivity$32(this));
    }

    static void access$15800(VideoLiveRoomMasterActivity activity, RoomMessageDataBean.MessageDataBean message) {
        activity.showRoomMessage(message);
    }

    static void access$17100(VideoLiveRoomMasterActivity activity, boolean refresh) {
        activity.showUserPopup();
    }

    static void access$17200(VideoLiveRoomMasterActivity activity, String userId, String state) {
        activity.follow(activity.userInfo, userId, state);
    }

    static void access$17300(VideoLiveRoomMasterActivity activity, int state) {
        activity.showMuteState(activity.userInfo, state);
    }

    /** The server bans the user from the room; the kick is then told to the room ($43). */
    static void access$17400(VideoLiveRoomMasterActivity activity, String userId) {
        activity.showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_ROOM_KICK).params("userId", userId).params("roomId", activity.userRoomId)
                .execute(new VideoLiveRoomMasterActivity$43(activity));
    }
}
