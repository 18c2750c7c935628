// Stand-in for the Tencent IM SDK (see V2TIMManager): the groups' attributes (key-value pairs every member may
// set and read), kept in memory; each change is told to the group listeners.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class V2TIMGroupManager {
    private final Map<String, Map<String, String>> attributes = new HashMap<>();

    /** Sets these attributes of the group (the others stay); refused when no one is logged in. */
    public void setGroupAttributes(String groupID, Map<String, String> changes, V2TIMCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (V2TIMManager.getInstance().getLoginUser().isEmpty()) {
            main.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        // Any group id is taken, even one never created or joined, where the SDK refuses a group
        // that does not exist.
        Map<String, String> group = attributes.computeIfAbsent(groupID, k -> new HashMap<>());
        group.putAll(changes);
        Map<String, String> now = new HashMap<>(group);
        main.post(() -> {
            callback.onSuccess();
            V2TIMManager.getInstance().groupAttributesChanged(groupID, now);
        });
    }

    /** The group's attributes named by keys, or all of them when keys is null. */
    public void getGroupAttributes(String groupID, List<String> keys, V2TIMValueCallback<Map<String, String>> callback) {
        Map<String, String> found = new HashMap<>(attributes.getOrDefault(groupID, new HashMap<>()));
        if (keys != null) found.keySet().retainAll(keys);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(found));
    }
}
