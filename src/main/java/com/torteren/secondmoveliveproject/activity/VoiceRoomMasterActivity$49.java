package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class VoiceRoomMasterActivity$49 implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomMasterActivity$49(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Cancel action: closes the bottom dialog and does nothing else.
        this.activity.bottomDialog.dismiss();
    }
}
