package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

/**
 * Result of the room call. Only code 0 saves the online flag, applies the stored audio quality and
 * runs the follow-up steps. Other codes are ignored.
 */
final class VoiceRoomMasterActivity$34 implements VoiceRoomManager.ResultCallback {
    final VoiceRoomMasterActivity activity;

    VoiceRoomMasterActivity$34(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int code, String msg) {
        if (code == 0) {
            SharedPreferencesUtils.saveBoolean(this.activity, "Save_Master_isOnline", true);
            VoiceRoomMasterActivity.access$16300(this.activity);
            this.activity.voiceRoomManager.setAudioQuality(this.activity.audioQuality);
            VoiceRoomMasterActivity.access$18400(this.activity);
            VoiceRoomMasterActivity.access$18500(this.activity);
        }

    }
}
