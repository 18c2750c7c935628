/*
 * Closes the user-info popup and opens PersonalDetailsActivity for the user it showed. The screen
 * always gets identity "master", and isSelfOrOther tells it whether to load the own profile or
 * another one.
 */
package com.torteren.secondmoveliveproject.activity;

final class VoiceRoomUserProfileClickListener implements android.view.View.OnClickListener {
    VoiceRoomUserProfileClickListener(VoiceRoomMasterActivity activity) { this.activity = activity; }
    @Override
    public final void onClick(android.view.View view) {
        this.activity.userInfoPopupWindow.dismiss();
        // Compares the popup user's id with userDataBean.userId. A match opens the self profile
        // without a userid extra; otherwise the other user's profile opens.
        if (this.activity.userInfoBean.getData().getId() == this.activity.userDataBean.userId) {
            this.activity.startActivity((new android.content.Intent(this.activity, PersonalDetailsActivity.class)).putExtra("identity", "master").putExtra("isSelfOrOther", "self"));
        } else {
            // Only this branch passes userid, as a string built from the popup user's id.
            this.activity.startActivity((new android.content.Intent(this.activity, PersonalDetailsActivity.class)).putExtra("identity", "master").putExtra("userid", "" + this.activity.userInfoBean.getData().getId()).putExtra("isSelfOrOther", "other"));
        }

    }

    final VoiceRoomMasterActivity activity;
}
