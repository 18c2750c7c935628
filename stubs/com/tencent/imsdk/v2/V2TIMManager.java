// Stand-in for the Tencent IM SDK, which is not here: messages are kept in memory in the running app
// (messages), so that what one screen sends another screen reads.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();

    /** Every message sent, oldest first. */
    public final List<V2TIMMessage> messages = new ArrayList<>();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    /** Sends a custom message (its data) to the user userID. */
    public String sendC2CCustomMessage(byte[] customData, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage message = new V2TIMMessage(userID, customData);
        messages.add(message);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(message));
        return String.valueOf(messages.size());
    }
}
