/*
 * Handles the user-popup entry that opens ReportActivity for the member in userInfoBean, using the
 * same identity extra as the room report, then closes the popup.
 */
package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;

final class VoiceRoomReportUserClickListener implements android.view.View.OnClickListener {
    VoiceRoomReportUserClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(android.view.View view) {
        // Opens the report screen for the popup's user. The id goes as a string under JubaoID,
        // with leixing set to user.
        this.activity.startActivity((new android.content.Intent(this.activity, ReportActivity.class)).putExtra("identity", "master").putExtra("leixing", "user").putExtra("JubaoID", "" + this.activity.userInfoBean.getData().getId()));
        // showUserInfo is called only from showSeatUser after userInfoBean is set, so the popup's
        // member is always loaded here.
        this.activity.userInfoPopupWindow.dismiss();
    }
    final VoiceRoomMasterActivity activity;
}
