/*
 * Seat-menu action that shows the seated user's details through showSeatUser, using the enable and
 * position captured when the menu was built, then closes seatMenuDialog.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class VoiceRoomViewSeatUserClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;
    final boolean enable;
    final int position;

    VoiceRoomViewSeatUserClickListener(VoiceRoomMasterActivity activity, boolean enable, int position) {
        this.activity = activity;
        this.enable = enable;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // roomUserData must already hold data here. Its id is turned into a string with "" +
        // before being passed on.
        this.activity.showSeatUser(this.enable, "" + this.activity.roomUserData.getData().getId(), this.position);
        // Dismissal comes after showSeatUser has already received the id it needs.
        this.activity.seatMenuDialog.dismiss();
    }
}
