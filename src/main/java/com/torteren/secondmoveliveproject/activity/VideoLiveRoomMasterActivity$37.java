package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

final class VideoLiveRoomMasterActivity$37 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$37(final VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        this.activity.userPopup.dismiss();
        // Own id opens PersonalDetailsActivity as "self" with no userid extra; any other id is
        // passed as "userid" with "other".
        if (this.activity.userInfo.getData().getId() == this.activity.userDataBean.userId) {
            this.activity.startActivity(new Intent(this.activity, PersonalDetailsActivity.class).putExtra("isSelfOrOther", "self"));
        } else {
            this.activity.startActivity(new Intent(this.activity, PersonalDetailsActivity.class).putExtra("userid", this.activity.userInfo.getData().getId() + "").putExtra("isSelfOrOther", "other"));
        }
    }
}
