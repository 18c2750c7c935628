package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;

final class VoiceRoomMasterActivity$19$2 implements android.view.View.OnClickListener {
    VoiceRoomMasterActivity$19$2(VoiceRoomMasterActivity$19 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(android.view.View view) {
        // getMaiId must hold a decimal seat index. A non-numeric value throws
        // NumberFormatException, and an out-of-range value throws IndexOutOfBoundsException.
        if (this.adapter.activity.seatItemList.get(Integer.parseInt(this.adapter.activity.micApplyList.get(this.position).getMaiId())).isUsed) {
            ToastUtils.showLong("这个麦位已经有人了");
        } else {
            VoiceRoomMasterActivity.SeatInvite invite = new VoiceRoomMasterActivity.SeatInvite();
            invite.inviteUserId = this.adapter.activity.micApplyList.get(this.position).getTXuserId();
            invite.seatIndex = Integer.parseInt(this.adapter.activity.micApplyList.get(this.position).getMaiId());
            this.adapter.activity.voiceRoomManager.pickSeat(invite.seatIndex, invite.inviteUserId, new VoiceRoomMasterActivity$19$2$1(this));
            // Stored right after pickSeat is called, before its result arrives. The key is the
            // user id, so an earlier invite for the same user is replaced.
            this.adapter.activity.inviteMap.put(invite.inviteUserId, invite);
        }
    }

    final VoiceRoomMasterActivity$19 adapter;
    final int position;
}
