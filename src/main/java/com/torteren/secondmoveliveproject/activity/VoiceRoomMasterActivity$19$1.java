package com.torteren.secondmoveliveproject.activity;

final class VoiceRoomMasterActivity$19$1 implements android.view.View.OnClickListener {
    VoiceRoomMasterActivity$19$1(VoiceRoomMasterActivity$19 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(android.view.View view) {
        // Reject removes the applicant at the position captured at bind time. The badge shows the
        // remaining count, or is hidden (8, GONE) when none remain.
        this.adapter.activity.micApplyList.remove(this.position);
        if (this.adapter.activity.micApplyList.size() > 0) {
            this.adapter.activity.tv_textPMNum.setVisibility(0);
            this.adapter.activity.tv_textPMNum.setText("" + this.adapter.activity.micApplyList.size());
        } else {
            this.adapter.activity.tv_textPMNum.setVisibility(8);
        }
        this.adapter.notifyDataSetChanged();
    }

    final VoiceRoomMasterActivity$19 adapter;
    final int position;
}
