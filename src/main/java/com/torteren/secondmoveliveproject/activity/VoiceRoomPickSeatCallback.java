/*
 * Completes the accept flow started by VoiceRoomAcceptRequestClickListener. It reaches the request
 * adapter and, through that adapter, the activity. On success only the request list is redrawn.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;

/**
 * Result of picking an applicant onto a seat. Whatever the outcome, the pending-count badge is
 * refreshed and the apply popup closed. The applicant is not removed from micApplyList here.
 */
final class VoiceRoomPickSeatCallback implements VoiceRoomManager.ResultCallback {
    VoiceRoomPickSeatCallback(VoiceRoomAcceptRequestClickListener clickListener) { this.clickListener = clickListener; }
    @Override
    public final void onResult(int code, String msg) {
        if (code == 0) {
            // Requests leave micApplyList only in showSeats, and only for users who have an
            // inviteMap entry.
            this.clickListener.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showLong("抱人上麦失败！");
        }

        // Uses the same rule as showRequestCount: with two requests the badge reads "2", and with
        // none it is hidden.
        if (this.clickListener.adapter.activity.micApplyList.size() > 0) {
            this.clickListener.adapter.activity.tv_textPMNum.setVisibility(View.VISIBLE);
            this.clickListener.adapter.activity.tv_textPMNum.setText("" + this.clickListener.adapter.activity.micApplyList.size());
        } else {
            this.clickListener.adapter.activity.tv_textPMNum.setVisibility(View.GONE);
        }
        // The popup closes on both paths.
        this.clickListener.adapter.activity.applyPopupWindow.dismiss();
    }
    final VoiceRoomAcceptRequestClickListener clickListener;
}
