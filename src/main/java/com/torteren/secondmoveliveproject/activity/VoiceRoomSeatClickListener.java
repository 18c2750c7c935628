/*
 * Handles a tap on one seat cell of the seat grid built by VoiceRoomSeatAdapter. After the login
 * check it looks up the seat at the stored position in the activity's seatList and picks one of
 * three paths. The caller's own occupied seat opens a ConfirmDialog wired to
 * VoiceRoomLeaveSeatConfirmListener. Another user's occupied seat goes to loadSeatUser. An empty
 * seat opens the seat popup.
 */
package com.torteren.secondmoveliveproject.activity;

import android.util.Log;
import android.view.View;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.seat.SeatItem;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.ConfirmDialog;
import com.torteren.secondmoveliveproject.utils.LoginChecker;

/**
 * Seat cell click. It reads seatList again on click, so it uses the seat's current state rather
 * than the state at bind time.
 */
final class VoiceRoomSeatClickListener implements View.OnClickListener {
    final VoiceRoomSeatAdapter parent;
    /**
     * Index into the activity's seatList, used with get and no bounds check, so it must still be
     * in range when the tap arrives.
     */
    final int position;
    final SeatItem seat;

    VoiceRoomSeatClickListener(VoiceRoomSeatAdapter parent, int position, SeatItem seat) {
        this.parent = parent;
        this.position = position;
        this.seat = seat;
    }

    @Override
    public void onClick(View view) {
        Log.e("=====position==", this.position + "");
        // When not logged in, the click does nothing.
        if (!LoginChecker.check()) {
            return;
        }

        SeatItem currentSeat = this.parent.activity.seatList.get(this.position);
        if (currentSeat.isUsed) {
            // The host's own seat asks for confirmation first. Another user's seat goes to
            // loadSeatUser with enable false and that seat's mute flag.
            if (this.parent.activity.txUserId.equals(currentSeat.userId)) {
                // Reached only when the signed-in txUserId equals the seat's userId. A seat with a
                // null userId fails that match and takes the else branch.
                ConfirmDialog dialog = new ConfirmDialog(this.parent.activity);
                dialog.setConfirmListener(new VoiceRoomLeaveSeatConfirmListener(this, dialog), "下麦");
                dialog.show();
            } else {
                this.parent.activity.loadSeatUser(false, currentSeat.userId, this.position, currentSeat.isMute);
            }

        } else {
            // An empty seat passes its position and the lock flag of the seat captured when the
            // cell was bound.
            this.parent.activity.showSeatPopup(this.position, this.seat.isClose);
        }
    }
}
