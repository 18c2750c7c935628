// Stand-in for the Tencent IM SDK, which is not here: the user logged in, and the messages of all
// conversations kept in memory in the running app (messages), so that what one screen sends another reads.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();

    /** Every message sent, oldest first. */
    public final List<V2TIMMessage> messages = new ArrayList<>();
    private String loginUser = "";

    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    /** Logs in as the user of this IM id (no signature is checked here). */
    public void login(String userID) {
        loginUser = userID == null ? "" : userID;
    }

    /** The logged-in user's IM profile, as last set. */
    public V2TIMUserFullInfo selfInfo = new V2TIMUserFullInfo();

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        selfInfo = info;
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** Sends the message from the user logged in; callback hears of it on the main thread. */
    public void send(V2TIMMessage message, V2TIMValueCallback<V2TIMMessage> callback) {
        message.sender = loginUser;
        messages.add(message);
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(message));
    }

    /** Sends a custom message (its data) to the user userID. */
    public String sendC2CCustomMessage(byte[] customData, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage message = new V2TIMMessage();
        message.userID = userID;
        message.customData = customData;
        send(message, callback);
        return String.valueOf(messages.size());
    }

    /** The messages between the user logged in and a user (group false) or of a group, oldest first. */
    public List<V2TIMMessage> conversation(String id, boolean group) {
        List<V2TIMMessage> found = new ArrayList<>();
        for (V2TIMMessage m : messages) {
            boolean mine = group ? id.equals(m.groupID)
                    : (m.sender.equals(loginUser) && id.equals(m.userID)) || (m.sender.equals(id) && loginUser.equals(m.userID));
            if (mine) found.add(m);
        }
        return found;
    }
}
