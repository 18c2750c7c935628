package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;

final class VideoLiveRoomMasterActivity$38 implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$38(final VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        // The gift fragment is created once and reused, and its target is reset from userInfo on
        // every click before show.
        if (this.activity.giftFragment == null) {
            this.activity.giftFragment = new IM1V1GiftFragment();
        }
        this.activity.giftFragment.setUserid(this.activity.userInfo.getData().getId() + "", this.activity.userInfo.getData().getTengxuncode() + "", "VideoMaster");
        this.activity.giftFragment.show(this.activity.getSupportFragmentManager());
    }
}
