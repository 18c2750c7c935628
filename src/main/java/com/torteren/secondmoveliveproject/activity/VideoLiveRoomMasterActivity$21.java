package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.videolive.RoomSettingActivity;

final class VideoLiveRoomMasterActivity$21 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$21(final VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        // Opens room settings as "VideoMaster"; userRoomId is concatenated with "" so it travels
        // as a string extra.
        this.activity.startActivity(new Intent(this.activity, RoomSettingActivity.class).putExtra("identity", "VideoMaster").putExtra("userRoomId", this.activity.userRoomId + ""));
        this.activity.menuPopup.dismiss();
    }
}
