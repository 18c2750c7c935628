/*
 * Flips the follow state of the user in the info popup by calling the activity's changeFollowState
 * with that user's id and the opposite state value.
 */
package com.torteren.secondmoveliveproject.activity;

final class VoiceRoomFollowUserClickListener implements android.view.View.OnClickListener {
    VoiceRoomFollowUserClickListener(VoiceRoomMasterActivity activity) { this.activity = activity; }
    @Override
    public final void onClick(android.view.View view) {
        // A state of 1 sends "2" and a state of 2 sends "1", flipping it. Any other state does
        // nothing.
        if (this.activity.userInfoBean.getData().getGuanzhuState() == 1) {
            this.activity.changeFollowState("" + this.activity.userInfoBean.getData().getId(), "2");
        } else if (this.activity.userInfoBean.getData().getGuanzhuState() == 2) {
            this.activity.changeFollowState("" + this.activity.userInfoBean.getData().getId(), "1");
        }

    }

    /**
     * Gives access to userInfoBean, whose data must be loaded before a click, or the getData()
     * calls throw.
     */
    final VoiceRoomMasterActivity activity;
}
