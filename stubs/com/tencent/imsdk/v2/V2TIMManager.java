// Stand-in for the Tencent IM SDK, which is not here: the user logged in, the messages of all conversations
// kept in memory in the running app (messages), so that what one screen sends another reads, the users' profiles,
// and the groups' attributes (V2TIMGroupManager).
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();

    /** Every message sent, oldest first. */
    public final List<V2TIMMessage> messages = new ArrayList<>();
    private String loginUser = "";

    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();

    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private final List<V2TIMGroupListener> groupListeners = new ArrayList<>();
    /** The profiles the users set (setSelfInfo), by IM id. */
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        groupListeners.add(listener);
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        groupListeners.remove(listener);
    }

    void groupAttributesChanged(String groupID, Map<String, String> attributes) {
        for (V2TIMGroupListener listener : new ArrayList<>(groupListeners)) listener.onGroupAttributeChanged(groupID, attributes);
    }

    /** The groups each user is in, by IM id. */
    private final Map<String, List<String>> joined = new HashMap<>();

    /** Makes the group (if new) and puts the user logged in in it; callback gets the group's id. */
    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (loginUser.isEmpty()) {
            main.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        // groupType and groupName are ignored and a taken group id succeeds again, where the SDK
        // refuses an id already in use.
        List<String> groups = joined.computeIfAbsent(loginUser, k -> new ArrayList<>());
        if (!groups.contains(groupID)) groups.add(groupID);
        main.post(() -> callback.onSuccess(groupID));
    }

    /** The user logged in leaves the group; refused (10007) when not in it. */
    public void quitGroup(String groupID, V2TIMCallback callback) {
        boolean member = joined.getOrDefault(loginUser, new ArrayList<>()).remove(groupID);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (member) callback.onSuccess();
            else callback.onError(10007, "not a member of the group");
        });
    }

    /** The groups the user is in. */
    public List<String> getJoinedGroups(String userID) {
        return joined.getOrDefault(userID, new ArrayList<>());
    }

    /** The profiles of these users that are known. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> found = new ArrayList<>();
        for (String id : userIDList) if (profiles.containsKey(id)) found.add(profiles.get(id));
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(found));
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    /** Logs in as the user of this IM id (no signature is checked here). */
    public void login(String userID) {
        // Takes effect at once and reports nothing, where the SDK's login answers through a
        // callback.
        loginUser = userID == null ? "" : userID;
    }

    /** The logged-in user's IM profile, as last set. */
    public V2TIMUserFullInfo selfInfo = new V2TIMUserFullInfo();

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        // info replaces the whole profile and is kept as given, where the SDK changes only the
        // fields info sets.
        selfInfo = info;
        info.userID = loginUser;
        profiles.put(loginUser, info);
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** Sends the message from the user logged in (refused when no one is); callback and listeners hear of it on the main thread. */
    public void send(V2TIMMessage message, V2TIMValueCallback<V2TIMMessage> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (loginUser.isEmpty()) {
            if (callback != null) main.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        message.sender = loginUser;
        messages.add(message);
        if (callback != null) main.post(() -> callback.onSuccess(message));
        // Listeners hear the app's own sends too, after the callback; the SDK reports only
        // messages received from others.
        main.post(() -> getMessageManager().received(message));
    }

    /** Sends a custom message (its data) to the user userID. */
    public String sendC2CCustomMessage(byte[] customData, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage message = new V2TIMMessage();
        message.userID = userID;
        message.customData = customData;
        send(message, callback);
        // Returns the message count as the id, where the SDK returns each message's unique id.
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
