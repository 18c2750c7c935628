/*
 * Handles the reject button on one row of the seat request list. It drops the request from
 * micApplyList, which the list adapter shares, refreshes the badge and redraws the list. Nothing
 * is sent to the applicant here.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class VoiceRoomRejectRequestClickListener implements android.view.View.OnClickListener {
    VoiceRoomRejectRequestClickListener(VoiceRoomSeatRequestAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(android.view.View view) {
        // Reject removes the applicant at the position captured at bind time. The badge shows the
        // remaining count, or is hidden when none remain.
        this.adapter.activity.micApplyList.remove(this.position);
        if (this.adapter.activity.micApplyList.size() > 0) {
            this.adapter.activity.tv_textPMNum.setVisibility(View.VISIBLE);
            this.adapter.activity.tv_textPMNum.setText("" + this.adapter.activity.micApplyList.size());
        } else {
            this.adapter.activity.tv_textPMNum.setVisibility(View.GONE);
        }
        this.adapter.notifyDataSetChanged();
    }

    final VoiceRoomSeatRequestAdapter adapter;
    final int position;
}
