/*
 * Menu action that opens RoomSettingActivity with identity "master" and the activity's userRoomId,
 * then closes moreDialog.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.videolive.RoomSettingActivity;

final class VoiceRoomSettingsClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomSettingsClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Opens room settings as master. The room id is sent as a string extra named "userRoomId".
        this.activity.startActivity((new Intent(this.activity, RoomSettingActivity.class)).putExtra("identity", "master").putExtra("userRoomId", "" + this.activity.userRoomId));
        // Dismissing here keeps moreDialog from still being open when the user comes back from the
        // settings screen.
        this.activity.moreDialog.dismiss();
    }
}
