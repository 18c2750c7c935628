// Stand-in for the Tencent IM SDK (see V2TIMManager): tells the message listeners of each message sent, and
// changes a message that was sent.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    void received(V2TIMMessage message) {
        for (V2TIMAdvancedMsgListener listener : new ArrayList<>(listeners)) listener.onRecvNewMessage(message);
    }

    /** Keeps the message's changed cloud data; code 0 when the message was sent, 6014 when it is unknown. */
    public void modifyMessage(V2TIMMessage message, V2TIMCompleteCallback<V2TIMMessage> callback) {
        // Only membership is checked: the stored object is the caller's, already changed; the SDK
        // also calls listeners' onRecvMessageModified.
        boolean sent = V2TIMManager.getInstance().messages.contains(message);
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(sent ? 0 : 6014, sent ? "" : "message not found", message));
    }
}
