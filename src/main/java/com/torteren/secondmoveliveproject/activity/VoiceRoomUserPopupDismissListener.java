/*
 * Dismiss hook for the user-info popup that clears any alpha set on the activity window.
 */
package com.torteren.secondmoveliveproject.activity;

final class VoiceRoomUserPopupDismissListener implements android.widget.PopupWindow.OnDismissListener {
    VoiceRoomUserPopupDismissListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onDismiss() {
        // Resets the window alpha to 1.0 once this popup is dismissed, so the activity shows at
        // full opacity.
        android.view.WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        attributes.alpha = 1.0F;
        // Editing alpha does not redraw the window by itself, because setAttributes is what makes
        // the window apply it.
        this.activity.getWindow().setAttributes(attributes);
    }

    final VoiceRoomMasterActivity activity;
}
