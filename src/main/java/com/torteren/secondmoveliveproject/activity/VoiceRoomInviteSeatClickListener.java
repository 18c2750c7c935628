/*
 * Opens the admin list screen for one seat, passing the whole seat list, the seat index, the room
 * id, the flag "isSeat" set to "Yes" and the master identity. It then closes the seat popup.
 */
package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.activity.videolive.RoomAdminAllListActivity;

final class VoiceRoomInviteSeatClickListener implements android.view.View.OnClickListener {
    VoiceRoomInviteSeatClickListener(VoiceRoomMasterActivity activity, int seatIndex) {
        this.activity = activity;
        this.seatIndex = seatIndex;
    }

    @Override
    public final void onClick(android.view.View view) {
        // The seat list is cast to Serializable for the intent. If the list type is not
        // serializable, this throws ClassCastException. The seat index and room id travel as
        // strings.
        this.activity.startActivity(new android.content.Intent(this.activity, RoomAdminAllListActivity.class).putExtra("SeatEntityList", (java.io.Serializable)this.activity.seatList).putExtra("positionWheat", "" + this.seatIndex).putExtra("isSeat", "Yes").putExtra("userRoomId", "" + this.activity.userRoomId).putExtra("identity", "master"));
        this.activity.seatPopupWindow.dismiss();
    }

    final VoiceRoomMasterActivity activity;
    /**
     * Seat the invite targets, sent as the "positionWheat" string extra.
     */
    final int seatIndex;
}
