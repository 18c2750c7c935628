package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;

final class VideoLiveRoomMasterActivity$19 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$19(final VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        // Reports the room: "leixing" is "room" and "JubaoID" is userRoomId as a string, so null
        // becomes "null".
        this.activity.startActivity(new Intent(this.activity, ReportActivity.class).putExtra("identity", "VideoMaster").putExtra("leixing", "room").putExtra("JubaoID", this.activity.userRoomId + ""));
        this.activity.menuPopup.dismiss();
    }
}
