/*
 * Handles the minimize entry of the more menu. It sends the host to the main screen while the room
 * keeps running, then asks DialogHelper to close this activity's dialogs.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.torteren.secondmoveliveproject.dialog.DialogHelper;

final class VoiceRoomMinimizeClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomMinimizeClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The more-menu closes first, then the room is minimized, then the remaining dialogs are
        // dismissed.
        this.activity.moreDialog.dismiss();
        this.activity.minimizeRoom();
        DialogHelper.dismissDialogs(this.activity);
    }
}
