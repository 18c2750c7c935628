package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class VideoLiveRoomMasterActivity$41 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$41(final VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        // The id is read from userInfo before the popup is dismissed, then passed as a string to
        // access$17400.
        VideoLiveRoomMasterActivity.access$17400(this.activity, this.activity.userInfo.getData().getId() + "");
        this.activity.userPopup.dismiss();
    }
}
