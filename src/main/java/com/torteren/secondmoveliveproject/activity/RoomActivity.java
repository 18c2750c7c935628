/*
 * Gives the host rooms a shared header, message list, popup menus and member actions; the menus
 * and message rows are built as views in code. onCreate calls the subclass's initView and then
 * initData, and initView has to call initRoomViews before any message is shown. userMenu records
 * the follow and mute rows of the popup it builds, so follow and showMuteState relabel the popup
 * built most recently. Every follow reply arrives in one LiveData observed from initRoomViews,
 * which applies the state the last follow call remembered to the member it remembered.
 */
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

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.bean.WrapperBean;
import com.torteren.secondmoveliveproject.viewmodel.BaseViewModel;

import java.util.ArrayList;

/**
 * What the two host rooms share: the room's messages, their menus and popups, the expression sheet, and the
 * follow and mute items of a member's popup.
 */
abstract class RoomActivity extends BaseActivity {
    static final int MESSAGE_EXPRESSION = 3;

    ImageView iv_roonBeijing;
    ImageView room_heard_imageview;
    TextView tv_room_Name;
    TextView tv_RoomID;
    TextView tv_RoomPeopleNum;
    RecyclerView roomMessages;
    /** The host's id in the room, sent with the host's messages. */
    String txUserId;
    /**
     * The adapter reads this list directly and keeps no copy, so each change here needs a notify
     * on messageAdapter.
     */
    final ArrayList<RoomMessageDataBean.MessageDataBean> messageList = new ArrayList<>();
    RecyclerView.Adapter<?> messageAdapter;
    /**
     * One LiveData carries every follow reply; what a reply changes depends on followed and
     * followState as they stand when it arrives.
     */
    private final MutableLiveData<WrapperBean> followResult = new MutableLiveData<>();
    private RoomUserDataBean followed;
    private String followState = "";
    /**
     * The follow and mute rows of the last popup built by userMenu; both are null until the first
     * popup is built.
     */
    private TextView followItem;
    private TextView muteItem;

    /** The expression chosen is sent to the room. */
    abstract void sendExpression(String expression);

    /** A message of the room tapped. */
    void onMessageTapped(RoomMessageDataBean.MessageDataBean message) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /** The room's header (background, picture, name, code, people) and its messages (rv_room_messages). */
    void initRoomViews() {
        iv_roonBeijing = findViewById(R.id.iv_roonBeijing);
        room_heard_imageview = findViewById(R.id.room_heard_imageview);
        tv_room_Name = findViewById(R.id.tv_room_Name);
        tv_RoomID = findViewById(R.id.tv_RoomID);
        tv_RoomPeopleNum = findViewById(R.id.tv_RoomPeopleNum);
        roomMessages = findViewById(R.id.rv_room_messages);
        roomMessages.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageAdapter(this);
        roomMessages.setAdapter(messageAdapter);
        // Registered once here, so this observer lives as long as the activity and serves every
        // later follow call.
        followResult.observe(this, reply -> {
            // A failed reply leaves the member's GuanzhuState and the row label unchanged.
            if (reply.code != 0) return;
            // State "1" stores GuanzhuState 1 and any other state stores 2, then the label is
            // recomputed; e.g. sending "1" shows the unfollow label. If a second follow is sent
            // before the first reply arrives, both replies apply the later state.
            followed.getData().setGuanzhuState(followState.equals("1") ? 1 : 2);
            followItem.setText(followed.getData().getGuanzhuState() == 1 ? R.string.room_unfollow : R.string.room_follow);
        });
    }

    void showRoomMessage(RoomMessageDataBean.MessageDataBean message) {
        messageList.add(message);
        // The whole list is rebound for each new message, not just the added row.
        messageAdapter.notifyDataSetChanged();
    }

    /** A menu of labelled items, as a column of texts. */
    LinearLayout menu(String[] labels, View.OnClickListener[] actions) {
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundResource(R.color.white);
        // labels and actions pair by index, so actions needs at least labels.length entries; any
        // extra actions are ignored, and a null action gives a row that does nothing when tapped.
        for (int i = 0; i < labels.length; i++) {
            TextView item = new TextView(this);
            item.setText(labels[i]);
            item.setPadding(48, 32, 48, 32);
            item.setOnClickListener(actions[i]);
            menu.addView(item);
        }
        return menu;
    }

    /** Shows the popup; with a dismiss listener the screen is dimmed under it until the listener lifts it. */
    PopupWindow popup(View content, int gravity, PopupWindow.OnDismissListener onDismiss) {
        // The popup spans the full screen width, fits its height to the content, and is focusable,
        // so it takes input while shown.
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // This method never restores alpha, so the dim is applied only when a listener is given
        // that can set alpha back to 1 on dismiss.
        if (onDismiss != null) {
            window.setOnDismissListener(onDismiss);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.alpha = 0.5f;
            getWindow().setAttributes(attributes);
        }
        window.showAtLocation(getWindow().getDecorView(), gravity, 0, 0);
        return window;
    }

    PopupWindow popup(View content) {
        return popup(content, Gravity.BOTTOM, null);
    }

    /** The expressions, each sent when tapped, and cancel. */
    LinearLayout expressionMenu(View.OnClickListener cancel) {
        String[] expressions = getResources().getStringArray(R.array.room_expressions);
        // One slot more than the expressions holds the trailing cancel row; e.g. three expressions
        // give four rows, with cancel at index 3.
        String[] labels = new String[expressions.length + 1];
        View.OnClickListener[] actions = new View.OnClickListener[expressions.length + 1];
        for (int i = 0; i < expressions.length; i++) {
            String expression = expressions[i];
            labels[i] = expression;
            actions[i] = v -> sendExpression(expression);
        }
        labels[expressions.length] = getString(R.string.cancel);
        actions[expressions.length] = cancel;
        return menu(labels, actions);
    }

    /** A message of the host's. */
    RoomMessageDataBean.MessageDataBean ownMessage(int type, String text) {
        RoomMessageDataBean.MessageDataBean message = new RoomMessageDataBean.MessageDataBean();
        message.setMessage(text);
        // Concatenating with "" turns the user's fields into text, so a null comes out as "null".
        message.setPic("" + userDataBean.pic);
        message.setUserid("" + userDataBean.userId);
        message.setMessageType(type);
        message.setName("" + userDataBean.nick);
        // The subclass has to set txUserId before this is called, or the message carries null.
        message.setTXuserId(txUserId);
        message.setSex("" + userDataBean.sex);
        return message;
    }

    /**
     * A member's popup: their name, then report, chat, follow, profile, gift, mute speech, kick out, and the items
     * of extra; actions go with the items in that order.
     */
    LinearLayout userMenu(RoomUserDataBean member, String[] extra, View.OnClickListener[] actions) {
        RoomUserDataBean.DataBean user = member.getData();
        // Eight fixed rows (the nick plus seven actions) come before the extra labels, so actions
        // must hold 8 + extra.length entries, with index 0 for the nick row.
        String[] labels = new String[8 + extra.length];
        // Only GuanzhuState 1 picks the unfollow label and only Isjinyan 2 picks the unmute label;
        // any other value shows follow and mute.
        String[] own = {user.getNick(), getString(R.string.room_report), getString(R.string.room_chat),
                getString(user.getGuanzhuState() == 1 ? R.string.room_unfollow : R.string.room_follow), getString(R.string.room_profile),
                getString(R.string.room_gift), getString(user.getIsjinyan() == 2 ? R.string.room_unmute_user : R.string.room_mute_user),
                getString(R.string.room_kick)};
        System.arraycopy(own, 0, labels, 0, own.length);
        System.arraycopy(extra, 0, labels, own.length, extra.length);
        LinearLayout content = menu(labels, actions);
        // Child 3 is the follow row and child 6 the mute row, matching the order of own; moving a
        // label breaks the relabelling done by follow and showMuteState.
        followItem = (TextView) content.getChildAt(3);
        muteItem = (TextView) content.getChildAt(6);
        return content;
    }

    /** Follows (state "1") or stops following ("2") the member shown. */
    void follow(RoomUserDataBean member, String userId, String state) {
        // member must not be null, because the reply observer reads followed.getData() when a
        // reply succeeds.
        followed = member;
        followState = state;
        // The reply goes into followResult, whose observer in initRoomViews applies it.
        EasyHttp.post(BaseNetWorkAllApi.APP_FOLLOW).params("userId", userId).params("state", state)
                .execute(new BaseViewModel.JsonCallback<>(followResult, WrapperBean.class));
    }

    /** The member shown may speak (1) or is muted (2). */
    void showMuteState(RoomUserDataBean member, int state) {
        member.getData().setIsjinyan(state);
        // muteItem is null until userMenu has built a popup, so a popup has to exist before this
        // runs.
        muteItem.setText(state == 2 ? R.string.room_unmute_user : R.string.room_mute_user);
    }

    /** The room's messages: who sent each, and what; a row tapped goes to onMessageTapped. */
    private static class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
        private final RoomActivity activity;

        MessageAdapter(RoomActivity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setPadding(16, 8, 16, 8);
            text.setTextColor(0xFFFFFFFF);
            return new Holder(text);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            RoomMessageDataBean.MessageDataBean message = activity.messageList.get(position);
            holder.text.setText(message.getName() + ": " + message.getMessage());
            // The listener is set on every bind, so a recycled row reports the message now at its
            // position.
            holder.text.setOnClickListener(v -> activity.onMessageTapped(message));
        }

        @Override
        public int getItemCount() {
            return activity.messageList.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView text;

            Holder(TextView text) {
                super(text);
                this.text = text;
            }
        }
    }
}
