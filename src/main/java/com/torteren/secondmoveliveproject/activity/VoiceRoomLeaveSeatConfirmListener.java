/*
 * Passes the answer of a ConfirmDialog back to the host activity, which it reaches through the
 * seat click listener that built it.
 */
package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.ConfirmDialog;

/**
 * Confirms leaving one's own seat. Only choice 0 leaves the seat at that position, but the
 * dialog closes for any choice.
 */
final class VoiceRoomLeaveSeatConfirmListener implements ConfirmDialog.OnConfirmListener {
    final ConfirmDialog dialog;
    final VoiceRoomSeatClickListener parent;

    VoiceRoomLeaveSeatConfirmListener(VoiceRoomSeatClickListener parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(int which) {
        if (which == 0) {
            // The seat index comes from the seat click listener, so it matches the cell that was
            // tapped.
            this.parent.parent.activity.leaveSeat(this.parent.position);
        }

        this.dialog.dismiss();
    }
}
