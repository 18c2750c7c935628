package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.torteren.secondmoveliveproject.dialog.DialogHelper;

final class VideoLiveRoomMasterActivity$18 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$18(final VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        this.activity.menuPopup.dismiss();
        // Local preview is stopped after the menu closes and before the dialog is shown.
        this.activity.stopLocalPreview();
        DialogHelper.createDialog(this.activity.previewClosedNotice()).show();
    }
}
