package com.torteren.secondmoveliveproject.activity;

final class VoiceRoomMasterActivity$11 implements android.widget.PopupWindow.OnDismissListener {
    VoiceRoomMasterActivity$11(VoiceRoomMasterActivity activity) { this.activity = activity; }
    @Override
    public final void onDismiss() {
        // Sets the activity window back to full opacity when the popup closes.
        android.view.WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        attributes.alpha = 1.0F;
        this.activity.getWindow().setAttributes(attributes);
    }
    final VoiceRoomMasterActivity activity;
}
