/*
 * Handles the mute entry of the occupied-seat menu built by showSeatMenu. It asks the room manager
 * to flip that seat's mute and then closes the menu dialog.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class VoiceRoomMenuMuteSeatClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;
    final boolean mute;
    final int position;

    VoiceRoomMenuMuteSeatClickListener(VoiceRoomMasterActivity activity, int position, boolean mute) {
        this.activity = activity;
        this.position = position;
        this.mute = mute;
    }

    @Override
    public final void onClick(View view) {
        // Toggles the seat by passing the opposite of the mute flag captured when the menu was
        // built.
        this.activity.voiceRoomManager.muteSeat(this.position, !this.mute);
        // Dismissed without waiting, since muteSeat is given no callback.
        this.activity.seatMenuDialog.dismiss();
    }
}
