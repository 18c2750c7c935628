/*
 * Runs a host's live room. On start it asks the server for the room's details and, at the same
 * time, has RoomImSender create the room's IM group. Only a successful create starts the live and
 * fetches the online count; a failed one leaves the room. Room messages come in through
 * onRoomMessage and are appended and scrolled into view. Tapping a message loads its sender into
 * userInfo, and every action in the member's popup then reads userInfo, so each action targets the
 * member loaded last. Kicks and bans reach the room as type 7 messages, and mutes as type 15.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.message.RoomImSender;
import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;
import com.torteren.secondmoveliveproject.activity.videolive.RoomSettingActivity;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.dialog.DialogHelper;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The video live room, host side (开视频直播): the host's room from the server, its IM group made when going live
 * (a failed make ends the room), the online count, the messages (a sender's row opens their popup), expressions,
 * and the top menu. No camera is here: the preview and the push are a plain stand-in that shows no picture. Its
 * listeners and callbacks are the classes nested below.
 */
public class VideoLiveRoomMasterActivity extends RoomActivity implements RoomImSender.MessageListener {
    /**
     * Null until a details reply with code 0 arrives; RoomDetailsCallback is the only place that
     * sets it.
     */
    VoiceRoomDataBean roomData;
    /**
     * isRoomCreated turns true only on a successful create, while isCreatingRoom is true just
     * while the create is pending.
     */
    boolean isRoomCreated;
    boolean isCreatingRoom;
    boolean isPushing;
    /**
     * Each popup field holds the popup of its kind shown last, and that is the one the listeners
     * dismiss.
     */
    PopupWindow menuPopup;
    PopupWindow bottomPopup;
    /** The room's id on the server: the host's id, as a host has one live room. */
    String userRoomId;
    /**
     * RoomUserCallback replaces this on each successful load; it stays null until the first one,
     * so the popup actions depend on a load having succeeded.
     */
    RoomUserDataBean userInfo;
    PopupWindow userPopup;
    IM1V1GiftFragment giftFragment;
    /**
     * One sender serves the activity's whole life: it makes and leaves the group and sends every
     * room message.
     */
    final RoomImSender roomImSender = new RoomImSender();
    private TextView preview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_live_room_master;
    }

    @Override
    public void initView() {
        preview = findViewById(R.id.tv_preview);
        // Sets up messageAdapter, which has to exist before onRoomMessage or any reply adds to the
        // list.
        initRoomViews();
        // Each tap builds a new popup, which replaces the one stored before.
        findViewById(R.id.tv_expression).setOnClickListener(v -> showExpressions());
        findViewById(R.id.tv_menu).setOnClickListener(v -> showMenu());
    }

    @Override
    public void initData() {
        // the host's user id, which is also the room's IM group
        txUserId = "" + userDataBean.userId;
        // e.g. a user id 1234 makes txUserId and userRoomId both "1234".
        userRoomId = txUserId;
        // The details, start and online-count callbacks all hide loading, so it can vanish as soon
        // as the first of them replies.
        showLoading();
        // The details request and the group create run at the same time, so the details reply may
        // land before or after the group exists.
        EasyHttp.post(BaseNetWorkAllApi.APP_VIDEO_ROOM_DETAILS).execute(new RoomDetailsCallback(this));
        // Set before createRoom, so it is already true if the callback runs straight away.
        isCreatingRoom = true;
        // The group takes the host's id and nick, and this activity is passed as the listener that
        // receives the group's messages.
        roomImSender.createRoom(txUserId, "" + userDataBean.nick, this, new CreateRoomCallback(this));
    }

    /** The room's group is made: the live starts (the push stand-in), the server hears of it, the online count shows. */
    void onRoomCreated() {
        // Set as soon as the group exists, whatever the start request later answers.
        isPushing = true;
        // Both replies hide loading and may come back in either order.
        EasyHttp.post(BaseNetWorkAllApi.APP_VIDEO_ROOM_START).execute(new StartLiveCallback(this));
        EasyHttp.post(BaseNetWorkAllApi.APP_VIDEO_ROOM_ONLINE).execute(new OnlineCountCallback(this));
    }

    void stopLocalPreview() {
        // Once hidden, the preview is never shown again by this activity.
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
        // Reached from the exit item and from a failed create, so either path leaves the group and
        // finishes the activity.
        isPushing = false;
        roomImSender.exitRoom();
        finish();
    }

    void scrollToBottom() {
        roomMessages.scrollToPosition(messageList.size() - 1);
    }

    @Override
    public void onRoomMessage(String json) {
        // Each message is parsed with a new Gson; JSON that fails to parse throws here, before
        // anything is added.
        showRoomMessage(new Gson().fromJson(json, RoomMessageDataBean.MessageDataBean.class));
    }

    @Override
    void showRoomMessage(RoomMessageDataBean.MessageDataBean message) {
        // The base method appends and notifies first, so the scroll target already counts the new
        // row.
        super.showRoomMessage(message);
        scrollToBottom();
    }

    /** Loads the user who sent the message; their popup then shows (RoomUserCallback). */
    @Override
    void onMessageTapped(RoomMessageDataBean.MessageDataBean message) {
        // Loading stays up until RoomUserCallback hides it, on success or on error.
        showLoading();
        // The sender is looked up by the TXuserId the message carries, within this host's room.
        // The room notice and the host's own messages carry txUserId, so tapping them loads the
        // host.
        EasyHttp.post(BaseNetWorkAllApi.APP_ROOM_USER).params("userId", message.getTXuserId()).params("roomId", userRoomId)
                .execute(new RoomUserCallback(this));
    }

    /** The top menu: stop the preview, report the room, end the live, the room's settings. */
    private void showMenu() {
        // Opened at the top with no dismiss listener, so the screen is not dimmed; the four labels
        // pair with the four listeners by index.
        menuPopup = popup(menu(new String[]{getString(R.string.live_stop_preview), getString(R.string.room_report_room), getString(R.string.live_exit),
                        getString(R.string.room_settings)},
                new View.OnClickListener[]{new StopPreviewClickListener(this), new ReportRoomClickListener(this),
                        new ExitClickListener(this), new SettingsClickListener(this)}), Gravity.TOP, null);
    }

    private void showExpressions() {
        // Stored so that sendExpression and the cancel row can dismiss it; it opens at the bottom
        // without dimming.
        bottomPopup = popup(expressionMenu(new ExpressionCancelClickListener(this)));
    }

    @Override
    void sendExpression(String expression) {
        // ownMessage fills in the host's details; e.g. choosing an expression "X" gives a type 3
        // message whose text is "X".
        RoomMessageDataBean.MessageDataBean message = ownMessage(MESSAGE_EXPRESSION, expression);
        // The popup closes at once, before the send reports; the message shows locally only when
        // the send succeeds.
        roomImSender.sendMessage(new Gson().toJson(message), new ExpressionSendCallback(this, message));
        bottomPopup.dismiss();
    }

    /** The user loaded last (userInfo): report, chat, follow, profile, gift, mute speech, kick out, ban from the room. */
    private void showUserPopup() {
        // The first action is null, so the nick row does nothing, and the nine actions line up
        // with the eight fixed rows plus the one extra label. Closing this popup restores full
        // alpha through UserPopupDismissListener.
        userPopup = popup(userMenu(userInfo, new String[]{getString(R.string.live_ban)}, new View.OnClickListener[]{null,
                new ReportUserClickListener(this), new ChatUserClickListener(this), new FollowUserClickListener(this),
                new UserProfileClickListener(this), new GiftUserClickListener(this), new MuteUserClickListener(this),
                new KickUserClickListener(this), new BanUserClickListener(this)}), Gravity.BOTTOM, new UserPopupDismissListener(this));
    }

    void changeFollowState(String userId, String state) {
        // userInfo is the member the popup was built for, and the reply relabels that popup's
        // follow row.
        follow(userInfo, userId, state);
    }

    void updateMuteState(int state) {
        // Only the local bean and row change; the mute itself travels as the room message sent by
        // MuteUserClickListener.
        showMuteState(userInfo, state);
    }

    /** The server bans the user from the room; the kick is then told to the room (BanUserCallback). */
    void banUser(String userId) {
        // Loading stays up until BanUserCallback hides it.
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_ROOM_KICK).params("userId", userId).params("roomId", userRoomId)
                .execute(new BanUserCallback(this));
    }

    /**
     * Holds the sent message bean so it can be passed back to the activity once the send reports its
     * result.
     */
    static final class ExpressionSendCallback implements RoomImSender.SendCallback {
        final VideoLiveRoomMasterActivity activity;
        /**
         * The exact bean that was sent, so the row shown locally is the message the room received.
         */
        final RoomMessageDataBean.MessageDataBean messageBean;

        ExpressionSendCallback(final VideoLiveRoomMasterActivity activity, final RoomMessageDataBean.MessageDataBean messageBean) {
            this.activity = activity;
            this.messageBean = messageBean;
        }

        @Override
        public final void onResult(final int i, final String s) {
            // Only code 0 shows the bean in the room; any other code is logged with its text.
            if (i == 0) {
                this.activity.showRoomMessage(this.messageBean);
            } else {
                // The code and text go only to the log; the toast shows neither.
                Log.e("==表情发送失败==", i + "==加入房间==" + s);
                ToastUtils.showShort("表情发送失败!");
            }
        }
    }

    /**
     * Handles the room-detail response: fills the header views, quits a previous IM group, and puts
     * the room notice into the message list.
     */
    static final class RoomDetailsCallback extends SimpleCallBack {
        final VideoLiveRoomMasterActivity activity;

        RoomDetailsCallback(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        public final void onSuccess(Object o) {
            // The body is cast to String, so the callback has to deliver text.
            String s = (String)o;
            // Loading is hidden before parsing, so it clears even when the body is not valid JSON.
            this.activity.hideLoading();
            try {
                JSONObject jsonObject = new JSONObject(s);
                // A code other than 0 toasts the server "msg"; a missing "code" key goes to the
                // JSONException catch.
                if (jsonObject.getInt("code") == 0) {
                    // The body is parsed twice: as a JSONObject to read the code, then by Gson
                    // into the full bean.
                    this.activity.roomData = new Gson().fromJson(s, VoiceRoomDataBean.class);
                    // Prefixing "" turns a null field into the text "null" rather than passing null.
                    ImageLoader2.loadImage(this.activity, "" + this.activity.roomData.getData().getRoombeiimg(), this.activity.iv_roonBeijing);
                    ImageLoader2.loadAvatar(this.activity, "" + this.activity.roomData.getData().getPic(), this.activity.room_heard_imageview);
                    this.activity.tv_room_Name.setText(this.activity.roomData.getData().getRoomname() + "");
                    // e.g. a room code 42 shows as "ID：42", with the full-width colon.
                    this.activity.tv_RoomID.setText("ID：" + this.activity.roomData.getData().getRoomcode());
                    this.activity.tv_RoomPeopleNum.setText(this.activity.roomData.getData().getOnlinenum() + "");
                    // The old group is quit only when Lastroomtxcode differs from this user's numeric
                    // txUserId; parseInt throws NumberFormatException, which this catch does not
                    // handle.
                    if (this.activity.roomData.getData().getLastroomtxcode() != Integer.parseInt(this.activity.txUserId)) {
                        // The group quit is Lastroomtxcode as text; e.g. 57 quits group "57". When
                        // it equals the host's id, nothing is quit, because that is the group this
                        // activity creates.
                        V2TIMManager.getInstance().quitGroup("" + this.activity.roomData.getData().getLastroomtxcode(), new V2TIMCallback() {
                            // A quit failure is ignored and the room setup below still runs.
                            public final void onError(int n, String s) {
                            }

                            public final void onSuccess() {
                                Log.e("------登录腾讯服务器", "房间解散成功");
                            }
                        });
                    }
                    // Built like ownMessage, but as type 5 from the host, carrying the room's
                    // notice as its text.
                    final RoomMessageDataBean.MessageDataBean messageData = new RoomMessageDataBean.MessageDataBean();
                    messageData.setMessage(this.activity.roomData.getData().getRoomnotice() + "");
                    messageData.setPic(this.activity.userDataBean.pic + "");
                    messageData.setUserid(this.activity.userDataBean.userId + "");
                    messageData.setMessageType(5);
                    messageData.setName(this.activity.userDataBean.nick + "");
                    messageData.setTXuserId(this.activity.txUserId + "");
                    messageData.setSex(this.activity.userDataBean.sex + "");
                    // Index 0 puts the notice at the head of the list, ahead of any messages already
                    // there.
                    this.activity.messageList.add(0, messageData);
                    this.activity.messageAdapter.notifyDataSetChanged();
                    // The list still scrolls to its last row, even though the notice went in at
                    // the top.
                    this.activity.scrollToBottom();
                }
                else {
                    // Only the server message is shown; the header keeps its layout values and no
                    // notice is added.
                    ToastUtils.showShort(jsonObject.getString("msg"));
                }
            }
            catch (JSONException ex) {
                // Bad JSON or a missing key is only printed; loading was already hidden.
                ex.printStackTrace();
            }
        }

        public final void onError(ApiException ex) {
            // An error only hides loading; the header keeps its layout values and no notice is
            // added.
            this.activity.hideLoading();
        }
    }

    /**
     * Create-room result; isCreatingRoom is cleared whatever the result code.
     */
    static final class CreateRoomCallback implements RoomImSender.SendCallback {
        final VideoLiveRoomMasterActivity activity;

        CreateRoomCallback(final VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResult(final int i, final String s) {
            // Code 0 sets isRoomCreated before onRoomCreated runs; any other code exits the room.
            if (i == 0) {
                this.activity.isRoomCreated = true;
                this.activity.onRoomCreated();
            } else {
                this.activity.exitRoom();
            }
            // Cleared last, so it is still true while onRoomCreated or exitRoom runs.
            this.activity.isCreatingRoom = false;
        }
    }

    static final class StopPreviewClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        StopPreviewClickListener(final VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        public final void onClick(final View view) {
            this.activity.menuPopup.dismiss();
            // Local preview is stopped after the menu closes and before the dialog is shown.
            this.activity.stopLocalPreview();
            // previewClosedNotice builds a new view for each dialog.
            DialogHelper.createDialog(this.activity.previewClosedNotice()).show();
        }
    }

    static final class ReportRoomClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        ReportRoomClickListener(final VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        public final void onClick(final View view) {
            // Reports the room: "leixing" is "room" and "JubaoID" is userRoomId as a string, so null
            // becomes "null".
            this.activity.startActivity(new Intent(this.activity, ReportActivity.class).putExtra("identity", "VideoMaster").putExtra("leixing", "room").putExtra("JubaoID", this.activity.userRoomId + ""));
            // The menu closes only after the report screen is started, the reverse of the exit
            // item's order.
            this.activity.menuPopup.dismiss();
        }
    }

    static final class ExitClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        ExitClickListener(final VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        public final void onClick(final View view) {
            // The menu popup is dismissed before exitRoom runs.
            this.activity.menuPopup.dismiss();
            this.activity.exitRoom();
        }
    }

    static final class SettingsClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        SettingsClickListener(final VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        public final void onClick(final View view) {
            // Opens room settings as "VideoMaster"; userRoomId is concatenated with "" so it travels
            // as a string extra.
            this.activity.startActivity(new Intent(this.activity, RoomSettingActivity.class).putExtra("identity", "VideoMaster").putExtra("userRoomId", this.activity.userRoomId + ""));
            // Same order as the report item: the settings screen starts, then the menu closes.
            this.activity.menuPopup.dismiss();
        }
    }

    static final class ExpressionCancelClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        ExpressionCancelClickListener(final VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        /**
         * Only the bottom popup is closed; no other state changes on this click.
         */
        public final void onClick(final View view) {
            this.activity.bottomPopup.dismiss();
        }
    }

    static final class OnlineCountCallback extends SimpleCallBack {
        final VideoLiveRoomMasterActivity activity;

        OnlineCountCallback(final VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        public final void onError(final ApiException ex) {
            // An error leaves the count from the details reply on screen.
            this.activity.hideLoading();
        }

        /**
         * Updates only the online count. getString on "data" gives its text, which is parsed again and
         * must hold "zaixian". A non-zero code changes nothing.
         */
        public final void onSuccess(final Object o) {
            final String s = (String) o;
            // Loading is hidden here too, since this reply may be the last of the three to arrive.
            this.activity.hideLoading();
            try {
                final JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getInt("code") == 0) {
                    // e.g. data holding {"zaixian":12} shows "12".
                    this.activity.tv_RoomPeopleNum.setText(String.valueOf(new JSONObject(jsonObject.getString("data")).getString("zaixian")));
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * User-info result: the parsed user's popup shows.
     * user.
     */
    static final class RoomUserCallback extends SimpleCallBack {
        final VideoLiveRoomMasterActivity activity;

        RoomUserCallback(final VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onError(final ApiException ex) {
            // On error no popup opens, and userInfo keeps the member loaded before.
            this.activity.hideLoading();
        }

        @Override
        public final void onSuccess(final Object o) {
            final String s = (String) o;
            this.activity.hideLoading();
            try {
                final JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getInt("code") == 0) {
                    // userInfo is replaced before the popup shows, so it shows the new user.
                    // On a non-zero code the server "msg" is toasted and the old userInfo stays.
                    this.activity.userInfo = new Gson().fromJson(s, RoomUserDataBean.class);
                    // Each call builds a new popup, whose follow and mute labels come from the
                    // bean just parsed.
                    this.activity.showUserPopup();
                } else {
                    ToastUtils.showShort(jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                // Bad JSON gives no popup and no toast; only the stack trace is printed.
                e.printStackTrace();
            }
        }
    }

    static final class UserPopupDismissListener implements PopupWindow.OnDismissListener {
        final VideoLiveRoomMasterActivity activity;

        UserPopupDismissListener(final VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        /**
         * Restores full window opacity when the popup closes, resetting alpha to 1.0 whatever value
         * was in use before.
         */
        public final void onDismiss() {
            final WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
            attributes.alpha = 1.0f;
            this.activity.getWindow().setAttributes(attributes);
        }
    }

    static final class ReportUserClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        ReportUserClickListener(final VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        public final void onClick(final View view) {
            // Reports the user as "leixing" "user"; userInfo must already be loaded, or getData() is
            // called on null.
            this.activity.startActivity(new Intent(this.activity, ReportActivity.class).putExtra("identity", "VideoMaster").putExtra("leixing", "user").putExtra("JubaoID", this.activity.userInfo.getData().getId() + ""));
            this.activity.userPopup.dismiss();
        }
    }

    static final class ChatUserClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        ChatUserClickListener(final VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        public final void onClick(final View view) {
            // The popup closes first; the chat opens with the user's Tengxuncode as a string plus
            // their nick.
            this.activity.userPopup.dismiss();
            ChatActivity.startChat(this.activity, this.activity.userInfo.getData().getTengxuncode() + "", this.activity.userInfo.getData().getNick());
        }
    }

    static final class FollowUserClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        FollowUserClickListener(final VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        public final void onClick(final View view) {
            // Follow toggle: GuanzhuState 1 sends "2" and 2 sends "1"; any other state does nothing.
            // userInfo is not changed here.
            if (this.activity.userInfo.getData().getGuanzhuState() == 1) {
                // The popup stays open so the reply can relabel its follow row; the id goes as
                // text, e.g. 88 is sent as "88".
                this.activity.changeFollowState(this.activity.userInfo.getData().getId() + "", "2");
            } else if (this.activity.userInfo.getData().getGuanzhuState() == 2) {
                this.activity.changeFollowState(this.activity.userInfo.getData().getId() + "", "1");
            }
        }
    }

    static final class UserProfileClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        UserProfileClickListener(final VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        public final void onClick(final View view) {
            // The popup closes before either screen opens.
            this.activity.userPopup.dismiss();
            // Own id opens PersonalDetailsActivity as "self" with no userid extra; any other id is
            // passed as "userid" with "other".
            if (this.activity.userInfo.getData().getId() == this.activity.userDataBean.userId) {
                // Only the isSelfOrOther extra is sent; PersonalDetailsActivity then takes the id
                // from the stored login.
                this.activity.startActivity(new Intent(this.activity, PersonalDetailsActivity.class).putExtra("isSelfOrOther", "self"));
            } else {
                // Both values go as text; e.g. id 88 becomes userid "88".
                this.activity.startActivity(new Intent(this.activity, PersonalDetailsActivity.class).putExtra("userid", this.activity.userInfo.getData().getId() + "").putExtra("isSelfOrOther", "other"));
            }
        }
    }

    static final class GiftUserClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        GiftUserClickListener(final VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        public final void onClick(final View view) {
            // The gift fragment is created once and reused, and its target is reset from userInfo on
            // every click before show.
            if (this.activity.giftFragment == null) {
                this.activity.giftFragment = new IM1V1GiftFragment();
            }
            this.activity.giftFragment.setUserid(this.activity.userInfo.getData().getId() + "", this.activity.userInfo.getData().getTengxuncode() + "", "VideoMaster");
            // The user popup is not dismissed here, so it stays open behind the gift sheet.
            this.activity.giftFragment.show(this.activity.getSupportFragmentManager());
        }
    }

    /**
     * Toggles the selected user's mute by sending a type 15 room message whose text is that user's id.
     */
    static final class MuteUserClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        MuteUserClickListener(final VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        public final void onClick(final View view) {
            final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
            // The text is the target's id, whereas the kick message carries their Tengxuncode.
            messageDataBean.setMessage(this.activity.userInfo.getData().getId() + "");
            messageDataBean.setPic(this.activity.userDataBean.pic + "");
            messageDataBean.setUserid(this.activity.userDataBean.userId + "");
            messageDataBean.setMessageType(15);
            messageDataBean.setName(this.activity.userDataBean.nick + "");
            // txUserId marks the host as the sender, as ownMessage does.
            messageDataBean.setTXuserId(this.activity.txUserId + "");
            // Isjinyan 1 sends MaiId "2" and 2 sends "1"; for any other value MaiId is left unset.
            if (this.activity.userInfo.getData().getIsjinyan() == 1) {
                messageDataBean.setMaiId("2");
            } else if (this.activity.userInfo.getData().getIsjinyan() == 2) {
                messageDataBean.setMaiId("1");
            }
            // The bean is turned into JSON before the send, so later changes to it don't reach the
            // room.
            this.activity.roomImSender.sendMessage(new Gson().toJson(messageDataBean), new RoomImSender.SendCallback() {
                @Override
                public final void onResult(final int i, final String s) {
                    // Local state changes only after the send succeeds: updateMuteState gets the opposite
                    // of the current Isjinyan, then the popup closes. On failure the popup stays open
                    // and the failure is logged.
                    if (i == 0) {
                        if (MuteUserClickListener.this.activity.userInfo.getData().getIsjinyan() == 1) {
                            // updateMuteState writes the new Isjinyan into userInfo's bean and
                            // relabels the mute row, so a later popup for this bean shows the
                            // matching label.
                            MuteUserClickListener.this.activity.updateMuteState(2);
                        } else if (MuteUserClickListener.this.activity.userInfo.getData().getIsjinyan() == 2) {
                            MuteUserClickListener.this.activity.updateMuteState(1);
                        }
                        // Closing the popup also restores full alpha through its dismiss listener.
                        MuteUserClickListener.this.activity.userPopup.dismiss();
                    } else {
                        Log.e("==发送消息失败==", i + "====" + s);
                        ToastUtils.showShort("禁言失败!");
                    }
                }
            });
        }
    }

    static final class KickUserClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        KickUserClickListener(final VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        public final void onClick(final View view) {
            // KickOut 0 blocks the kick with a notice; any other value goes ahead.
            if(this.activity.userInfo.getData().getKickOut()==0){
                com.torteren.secondmoveliveproject.utils.ToastUtils.showToast("当前用户是大帝等级,不能踢出房间");
            }else{
                final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                // A type 7 message carries the target's Tengxuncode as its text, with an empty MaiId.
                messageDataBean.setMessage(this.activity.userInfo.getData().getTengxuncode() + "");
                messageDataBean.setPic(this.activity.userDataBean.pic + "");
                messageDataBean.setUserid(this.activity.userDataBean.userId + "");
                messageDataBean.setMessageType(7);
                messageDataBean.setName(this.activity.userDataBean.nick + "");
                messageDataBean.setTXuserId(this.activity.txUserId + "");
                messageDataBean.setMaiId("");
                // Unlike the ban item, this tells only the room; no server call is made.
                this.activity.roomImSender.sendMessage(new Gson().toJson(messageDataBean), new RoomImSender.SendCallback() {
                    @Override
                    public final void onResult(final int i, final String s) {
                        // The popup closes and the nick is toasted only after the send reports code
                        // 0; a failure leaves the popup open and logs the code and text.
                        if (i == 0) {
                            KickUserClickListener.this.activity.userPopup.dismiss();
                            // The nick is read from userInfo when the reply arrives.
                            ToastUtils.showShort(KickUserClickListener.this.activity.userInfo.getData().getNick() + "已踢出房间！");
                        } else {
                            Log.e("==发送消息失败==", i + "====" + s);
                            ToastUtils.showShort("踢出人员失败!");
                        }
                    }
                });
            }

        }
    }

    static final class BanUserClickListener implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        BanUserClickListener(final VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        public final void onClick(final View view) {
            // The id is read from userInfo before the popup is dismissed, then passed as a string to
            // banUser.
            this.activity.banUser(this.activity.userInfo.getData().getId() + "");
            // The popup closes at once, while the ban request is still pending.
            this.activity.userPopup.dismiss();
        }
    }

    /**
     * Both outcomes hide loading. On code 0 the "data" string is read, and a missing key or bad JSON
     * is printed and swallowed.
     */
    static final class StartLiveCallback extends SimpleCallBack {
        final VideoLiveRoomMasterActivity activity;

        StartLiveCallback(final VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        public final void onError(final ApiException ex) {
            this.activity.hideLoading();
        }

        public final void onSuccess(final Object o) {
            final String s = (String) o;
            this.activity.hideLoading();
            try {
                final JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getInt("code") == 0) {
                    jsonObject.getString("data");
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Server kick result: the room kick message is sent only when the server returns code 0.
     */
    static final class BanUserCallback extends SimpleCallBack {
        final VideoLiveRoomMasterActivity activity;

        BanUserCallback(final VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
        }

        public final void onError(final ApiException ex) {
            // An error only hides loading; no room message is sent.
            this.activity.hideLoading();
        }

        public final void onSuccess(final Object o) {
            final String s = (String) o;
            this.activity.hideLoading();
            try {
                final JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getInt("code") == 0) {
                    // Same type 7 message as the popup kick: the target's Tengxuncode as text, with an
                    // empty MaiId.
                    final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                    // The message names the member held in userInfo when the reply arrives, not
                    // the userId passed to banUser; the two match unless another member was loaded
                    // in between.
                    messageDataBean.setMessage(this.activity.userInfo.getData().getTengxuncode() + "");
                    messageDataBean.setPic(this.activity.userDataBean.pic + "");
                    messageDataBean.setUserid(this.activity.userDataBean.userId + "");
                    messageDataBean.setMessageType(7);
                    messageDataBean.setName(this.activity.userDataBean.nick + "");
                    messageDataBean.setTXuserId(this.activity.txUserId + "");
                    messageDataBean.setMaiId("");
                    // On success there is nothing left to do, because the ban item already closed
                    // the popup.
                    this.activity.roomImSender.sendMessage(new Gson().toJson(messageDataBean), new RoomImSender.SendCallback() {
                        @Override
                        public final void onResult(final int i, final String s) {
                            // A send failure is only logged; the server-side change still stands.
                            if (i == 0) {
                                return;
                            }
                            final StringBuilder sb = new StringBuilder();
                            sb.append("==发送消息失败==");
                            sb.append(i);
                            sb.append("====");
                            sb.append(s);
                            Log.e("==发送消息失败==", sb.toString());
                        }
                    });
                }
                // This sits outside the code check, so the server "msg" is shown on success and
                // failure alike; a missing "msg" key goes to the catch.
                com.torteren.secondmoveliveproject.utils.ToastUtils.showToast(jsonObject.getString("msg"));
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }
}
