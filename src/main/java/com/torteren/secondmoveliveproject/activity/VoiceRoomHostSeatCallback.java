/*
 * Handles the result of the host taking a seat. The mic button becomes selected and enabled only
 * on success. A failure leaves the button as it was.
 */
package com.torteren.secondmoveliveproject.activity;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;

/**
 * Result of the host taking a seat. Code 0 enables and selects the mic button. Any other code is
 * logged and toasted.
 */
final class VoiceRoomHostSeatCallback implements VoiceRoomManager.ResultCallback {
    final VoiceRoomMasterActivity activity;

    VoiceRoomHostSeatCallback(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int code, String msg) {
        if (code == 0) {
            // Both flags are set together, so a failed attempt never enables the button here.
            this.activity.btn_mic.setSelected(true);
            this.activity.btn_mic.setEnabled(true);
        } else {
            Log.e("===主播占座失败==", code + "===" + msg);
            ToastUtils.showLong("主播占座失败");
        }

    }
}
