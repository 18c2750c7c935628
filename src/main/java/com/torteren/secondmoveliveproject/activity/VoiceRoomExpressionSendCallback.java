/*
 * Receives the result of sending one message bean to the room and decides whether that bean
 * appears locally. On success the same bean goes to showRoomMessage. On failure the result is only
 * logged and toasted, so the local display never shows a message whose send failed.
 */
package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;

/**
 * Callback for sending a room message. The bean is added to the local message display only when
 * the send reports code 0.
 */
final class VoiceRoomExpressionSendCallback implements VoiceRoomManager.ResultCallback {
    VoiceRoomExpressionSendCallback(VoiceRoomMasterActivity activity, RoomMessageDataBean.MessageDataBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void onResult(int code, String msg) {
        if (code == 0) {
            android.util.Log.e("==表情发送成功==", code + "====" + msg);
            this.activity.showRoomMessage(this.bean);
        } else {
            android.util.Log.e("==表情发送失败==", code + "====" + msg);
            ToastUtils.showShort("表情发送失败!");
        }
    }

    final VoiceRoomMasterActivity activity;
    /**
     * Message shown locally on success, set once when the callback is built.
     */
    final RoomMessageDataBean.MessageDataBean bean;
}
