/*
 * Handler for a cancel button. It closes the activity's bottomDialog without sending anything or
 * changing any other state.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class VoiceRoomExpressionCancelClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomExpressionCancelClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Cancel action: closes the bottom dialog and does nothing else.
        this.activity.bottomDialog.dismiss();
    }
}
