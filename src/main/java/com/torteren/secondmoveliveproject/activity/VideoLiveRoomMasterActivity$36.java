package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class VideoLiveRoomMasterActivity$36 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$36(final VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        // Follow toggle: GuanzhuState 1 sends "2" and 2 sends "1"; any other state does nothing.
        // userInfo is not changed here.
        if (this.activity.userInfo.getData().getGuanzhuState() == 1) {
            VideoLiveRoomMasterActivity.access$17200(this.activity, this.activity.userInfo.getData().getId() + "", "2");
        } else if (this.activity.userInfo.getData().getGuanzhuState() == 2) {
            VideoLiveRoomMasterActivity.access$17200(this.activity, this.activity.userInfo.getData().getId() + "", "1");
        }
    }
}
