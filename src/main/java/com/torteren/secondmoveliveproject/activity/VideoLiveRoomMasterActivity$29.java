package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class VideoLiveRoomMasterActivity$29 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$29(final VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the bottom popup is closed; no other state changes on this click.
     */
    public final void onClick(final View view) {
        this.activity.bottomPopup.dismiss();
    }
}
