/*
 * Opens the gift sheet for the user shown in the info popup, addressing the gift by that user's id
 * and tengxuncode with the identity "master".
 */
package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;

final class VoiceRoomGiftUserClickListener implements android.view.View.OnClickListener {
    VoiceRoomGiftUserClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // A new gift fragment is built on each click and replaces the activity's previous
        // reference. The recipient is the popup's user.
        this.activity.giftFragment = new IM1V1GiftFragment();
        this.activity.giftFragment.setUserid("" + this.activity.userInfoBean.getData().getId(), "" + this.activity.userInfoBean.getData().getTengxuncode(), "master");
        // Shown through the activity's support fragment manager, so the activity must still be
        // able to host fragments when this runs.
        this.activity.giftFragment.show(this.activity.getSupportFragmentManager());
    }

    final VoiceRoomMasterActivity activity;
}
