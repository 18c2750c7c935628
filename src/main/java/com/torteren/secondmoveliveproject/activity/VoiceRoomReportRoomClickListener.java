/*
 * Handles the more-menu entry that opens ReportActivity for this room, with the reporter marked as
 * master and the kind as room, then closes the more menu.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;

final class VoiceRoomReportRoomClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomReportRoomClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Opens the report screen for this room as master. userRoomId is passed as a string under
        // "JubaoID".
        this.activity.startActivity((new Intent(this.activity, ReportActivity.class)).putExtra("identity", "master").putExtra("leixing", "room").putExtra("JubaoID", "" + this.activity.userRoomId));
        // Only the menu is dismissed; the room activity stays open beneath the report screen.
        this.activity.moreDialog.dismiss();
    }
}
