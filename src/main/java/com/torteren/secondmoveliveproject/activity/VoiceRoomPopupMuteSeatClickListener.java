/*
 * Handles the mute toggle in the empty-seat popup from showSeatPopup. muted is the seat's isMute
 * as read when the popup was built, and the manager is asked to set the opposite.
 */
package com.torteren.secondmoveliveproject.activity;

final class VoiceRoomPopupMuteSeatClickListener implements android.view.View.OnClickListener {
    VoiceRoomPopupMuteSeatClickListener(VoiceRoomMasterActivity activity, boolean muted, int seatIndex) {
        this.activity = activity;
        this.muted = muted;
        this.seatIndex = seatIndex;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Sends the opposite of the captured flag. The flag is fixed when the listener was built
        // and is not read again at click time.
        if (this.muted) {
            this.activity.voiceRoomManager.muteSeat(this.seatIndex, false);
        } else {
            this.activity.voiceRoomManager.muteSeat(this.seatIndex, true);
        }
        // Closed without waiting, since muteSeat is given no callback.
        this.activity.seatPopupWindow.dismiss();
    }

    final VoiceRoomMasterActivity activity;
    final boolean muted;
    final int seatIndex;
}
