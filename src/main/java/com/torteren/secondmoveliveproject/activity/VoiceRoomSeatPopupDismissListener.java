/*
 * Popup dismiss hook for VoiceRoomMasterActivity that clears any alpha set on the activity window.
 */
package com.torteren.secondmoveliveproject.activity;

final class VoiceRoomSeatPopupDismissListener implements android.widget.PopupWindow.OnDismissListener {
    VoiceRoomSeatPopupDismissListener(VoiceRoomMasterActivity activity) { this.activity = activity; }
    @Override
    public final void onDismiss() {
        // Sets the activity window back to full opacity when the popup closes.
        android.view.WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        attributes.alpha = 1.0F;
        // Changing the field alone does not redraw the window, because setAttributes is what makes
        // the window apply the new alpha.
        this.activity.getWindow().setAttributes(attributes);
    }
    final VoiceRoomMasterActivity activity;
}
