package com.torteren.secondmoveliveproject.activity;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.message.RoomImSender;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.bean.WrapperBean;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;
import com.torteren.secondmoveliveproject.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The video live room, host side (开视频直播): the host's room from the server, its IM group made when going live
 * (a failed make ends the room), the online count, the messages (a sender's row opens their popup), expressions,
 * and the top menu. No camera is here: the preview and the push are a plain stand-in that shows no picture. The
 * pieces are the given VideoLiveRoomMasterActivity$N classes; this class makes no anonymous classes.
 */
public class VideoLiveRoomMasterActivity extends BaseActivity implements RoomImSender.MessageListener {
    VoiceRoomDataBean roomData;
    ImageView iv_roonBeijing;
    ImageView room_heard_imageview;
    TextView tv_room_Name;
    TextView tv_RoomID;
    TextView tv_RoomPeopleNum;
    /** The host's user id, which is also the room's IM group. */
    String txUserId;
    final ArrayList<RoomMessageDataBean.MessageDataBean> messageList = new ArrayList<>();
    RecyclerView.Adapter<?> messageAdapter;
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
    private RecyclerView messages;
    private TextView preview;
    private final MutableLiveData<WrapperBean> followResult = new MutableLiveData<>();
    private String followState = "";
    private TextView followItem;
    private TextView muteItem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_live_room_master;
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
        preview = findViewById(R.id.tv_preview);
        messages = findViewById(R.id.rv_room_messages);
        messages.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageAdapter(this);
        messages.setAdapter(messageAdapter);
        findViewById(R.id.tv_expression).setOnClickListener(v -> showExpressions());
        findViewById(R.id.tv_menu).setOnClickListener(v -> showMenu());
        followResult.observe(this, reply -> {
            if (reply.code != 0) return;
            userInfo.getData().setGuanzhuState(followState.equals("1") ? 1 : 2);
            followItem.setText(userInfo.getData().getGuanzhuState() == 1 ? R.string.room_unfollow : R.string.room_follow);
        });
    }

    @Override
    public void initData() {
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
        messages.scrollToPosition(messageList.size() - 1);
    }

    @Override
    public void onRoomMessage(String json) {
        showRoomMessage(new Gson().fromJson(json, RoomMessageDataBean.MessageDataBean.class));
    }

    private void showRoomMessage(RoomMessageDataBean.MessageDataBean message) {
        messageList.add(message);
        messageAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /** Loads the user who sent a message; their popup then shows ($31). */
    void loadUser(String userId) {
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_ROOM_USER).params("userId", userId).params("roomId", userRoomId)
                .execute(new VideoLiveRoomMasterActivity$31(this));
    }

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

    private PopupWindow popup(View content, int gravity) {
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.showAtLocation(getWindow().getDecorView(), gravity, 0, 0);
        return window;
    }

    /** The top menu: stop the preview, report the room, end the live, the room's settings. */
    private void showMenu() {
        menuPopup = popup(menu(new String[]{getString(R.string.live_stop_preview), getString(R.string.room_report_room), getString(R.string.live_exit),
                        getString(R.string.room_settings)},
                new View.OnClickListener[]{new VideoLiveRoomMasterActivity$18(this), new VideoLiveRoomMasterActivity$19(this),
                        new VideoLiveRoomMasterActivity$20(this), new VideoLiveRoomMasterActivity$21(this)}), Gravity.TOP);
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
        actions[expressions.length] = new VideoLiveRoomMasterActivity$29(this);
        bottomPopup = popup(menu(labels, actions), Gravity.BOTTOM);
    }

    private void sendExpression(String expression) {
        RoomMessageDataBean.MessageDataBean message = new RoomMessageDataBean.MessageDataBean();
        message.setMessage(expression);
        message.setPic("" + userDataBean.pic);
        message.setUserid("" + userDataBean.userId);
        message.setMessageType(VoiceRoomMasterActivity.MESSAGE_EXPRESSION);
        message.setName("" + userDataBean.nick);
        message.setTXuserId(txUserId);
        message.setSex("" + userDataBean.sex);
        roomImSender.sendMessage(new Gson().toJson(message), new VideoLiveRoomMasterActivity$11(this, message));
        bottomPopup.dismiss();
    }

    /** The user loaded last (userInfo): report, chat, follow, profile, gift, mute speech, kick out, ban from the room. */
    private void showUserPopup() {
        RoomUserDataBean.DataBean user = userInfo.getData();
        LinearLayout content = menu(new String[]{user.getNick(), getString(R.string.room_report), getString(R.string.room_chat),
                        getString(user.getGuanzhuState() == 1 ? R.string.room_unfollow : R.string.room_follow), getString(R.string.room_profile),
                        getString(R.string.room_gift), getString(user.getIsjinyan() == 2 ? R.string.room_unmute_user : R.string.room_mute_user),
                        getString(R.string.room_kick), getString(R.string.live_ban)},
                new View.OnClickListener[]{null, new VideoLiveRoomMasterActivity$33(this), new VideoLiveRoomMasterActivity$35(this),
                        new VideoLiveRoomMasterActivity$36(this), new VideoLiveRoomMasterActivity$37(this), new VideoLiveRoomMasterActivity$38(this),
                        new VideoLiveRoomMasterActivity$39(this), new VideoLiveRoomMasterActivity$40(this), new VideoLiveRoomMasterActivity$41(this)});
        followItem = (TextView) content.getChildAt(3);
        muteItem = (TextView) content.getChildAt(6);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getWindow().setAttributes(attributes);
        userPopup = popup(content, Gravity.BOTTOM);
        userPopup.setOnDismissListener(new VideoLiveRoomMasterActivity$32(this));
    }

    static void access$15800(VideoLiveRoomMasterActivity activity, RoomMessageDataBean.MessageDataBean message) {
        activity.showRoomMessage(message);
    }

    static void access$17100(VideoLiveRoomMasterActivity activity, boolean refresh) {
        activity.showUserPopup();
    }

    /** Follows (state "1") or stops following ("2") the user. */
    static void access$17200(VideoLiveRoomMasterActivity activity, String userId, String state) {
        activity.followState = state;
        EasyHttp.post(BaseNetWorkAllApi.APP_FOLLOW).params("userId", userId).params("state", state)
                .execute(new BaseViewModel.JsonCallback<>(activity.followResult, WrapperBean.class));
    }

    /** The user shown may speak (1) or is muted (2). */
    static void access$17300(VideoLiveRoomMasterActivity activity, int state) {
        activity.userInfo.getData().setIsjinyan(state);
        activity.muteItem.setText(state == 2 ? R.string.room_unmute_user : R.string.room_mute_user);
    }

    /** The server bans the user from the room; the kick is then told to the room ($43). */
    static void access$17400(VideoLiveRoomMasterActivity activity, String userId) {
        activity.showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_ROOM_KICK).params("userId", userId).params("roomId", activity.userRoomId)
                .execute(new VideoLiveRoomMasterActivity$43(activity));
    }

    /** The room's messages; a row opens its sender's popup. */
    private static class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final VideoLiveRoomMasterActivity activity;

        MessageAdapter(VideoLiveRoomMasterActivity activity) {
            this.activity = activity;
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
            RoomMessageDataBean.MessageDataBean message = activity.messageList.get(position);
            ((TextView) holder.itemView).setText(message.getName() + ": " + message.getMessage());
            holder.itemView.setOnClickListener(v -> activity.loadUser(message.getTXuserId()));
        }

        @Override
        public int getItemCount() {
            return activity.messageList.size();
        }
    }
}
