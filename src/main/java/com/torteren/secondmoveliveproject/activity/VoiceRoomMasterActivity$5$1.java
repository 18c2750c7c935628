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
final class VoiceRoomMasterActivity$5$1 implements View.OnClickListener {
    final VoiceRoomMasterActivity$5 parent;
    final int position;
    final SeatItem seat;

    VoiceRoomMasterActivity$5$1(VoiceRoomMasterActivity$5 parent, int position, SeatItem seat) {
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
            // access$18600 with enable false and that seat's mute flag.
            if (this.parent.activity.txUserId.equals(currentSeat.userId)) {
                ConfirmDialog dialog = new ConfirmDialog(this.parent.activity);
                dialog.setConfirmListener(new VoiceRoomMasterActivity$5$1$1(this, dialog), "下麦");
                dialog.show();
            } else {
                VoiceRoomMasterActivity.access$18600(this.parent.activity, false, currentSeat.userId, this.position, currentSeat.isMute);
            }

        } else {
            // An empty seat passes its position and the lock flag of the seat captured when the
            // cell was bound.
            VoiceRoomMasterActivity.access$18800(this.parent.activity, this.position, this.seat.isClose);
        }
    }
}
