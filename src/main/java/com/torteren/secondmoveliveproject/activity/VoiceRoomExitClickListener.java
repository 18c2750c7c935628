/*
 * Exit action from the more menu. It closes the open dialogs, then leaves the room through the
 * activity's exitRoom.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.torteren.secondmoveliveproject.dialog.DialogHelper;

final class VoiceRoomExitClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomExitClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // All dialogs are dismissed before exitRoom runs, with the more-menu closing first.
        this.activity.moreDialog.dismiss();
        DialogHelper.dismissDialogs(this.activity);
        this.activity.exitRoom();
    }
}
