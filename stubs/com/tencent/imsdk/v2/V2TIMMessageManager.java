// Stand-in for the Tencent IM SDK (see V2TIMManager): changes a message that was sent.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

public final class V2TIMMessageManager {
    /** Keeps the message's changed cloud data; code 0 when the message was sent, 6014 when it is unknown. */
    public void modifyMessage(V2TIMMessage message, V2TIMCompleteCallback<V2TIMMessage> callback) {
        boolean sent = V2TIMManager.getInstance().messages.contains(message);
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(sent ? 0 : 6014, sent ? "" : "message not found", message));
    }
}
