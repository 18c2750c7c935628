/*
 * Runs when the voice room manager reports the room result and, on success, drives the host's
 * setup in a fixed order. Seats are shown, the audio quality is applied, the host seat is taken,
 * then the seats are followed.
 */
package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

/**
 * Result of the room call. Only code 0 saves the online flag, applies the stored audio quality and
 * runs the follow-up steps. Other codes are ignored.
 */
final class VoiceRoomCreateCallback implements VoiceRoomManager.ResultCallback {
    final VoiceRoomMasterActivity activity;

    VoiceRoomCreateCallback(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int code, String msg) {
        if (code == 0) {
            SharedPreferencesUtils.saveBoolean(this.activity, "Save_Master_isOnline", true);
            this.activity.showSeats();
            // audioQuality is the value set in VoiceRoomDetailsCallback before openRoom, which is
            // 20.
            this.activity.voiceRoomManager.setAudioQuality(this.activity.audioQuality);
            this.activity.takeHostSeat();
            this.activity.followSeats();
        }

    }
}
