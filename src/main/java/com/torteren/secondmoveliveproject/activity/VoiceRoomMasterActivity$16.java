package com.torteren.secondmoveliveproject.activity;

final class VoiceRoomMasterActivity$16 implements android.view.View.OnClickListener {
    VoiceRoomMasterActivity$16(VoiceRoomMasterActivity activity) { this.activity = activity; }
    @Override
    public final void onClick(android.view.View view) { this.activity.seatPopupWindow.dismiss(); }
    final VoiceRoomMasterActivity activity;
}
