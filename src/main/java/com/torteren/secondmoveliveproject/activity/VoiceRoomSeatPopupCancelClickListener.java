/*
 * Click listener that only dismisses the activity's seatPopupWindow, which must already exist when
 * the tap arrives.
 */
package com.torteren.secondmoveliveproject.activity;

final class VoiceRoomSeatPopupCancelClickListener implements android.view.View.OnClickListener {
    VoiceRoomSeatPopupCancelClickListener(VoiceRoomMasterActivity activity) { this.activity = activity; }
    @Override
    public final void onClick(android.view.View view) { this.activity.seatPopupWindow.dismiss(); }
    final VoiceRoomMasterActivity activity;
}
