package com.torteren.secondmoveliveproject.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class VideoLiveRoomMasterActivity$32 implements PopupWindow.OnDismissListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$32(final VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    /**
     * Restores full window opacity when the popup closes, resetting alpha to 1.0 whatever value
     * was in use before.
     */
    public final void onDismiss() {
        final WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        attributes.alpha = 1.0f;
        this.activity.getWindow().setAttributes(attributes);
    }
}
