/*
 * Click handler for accepting one seat request. It reads the request at the stored position in the
 * activity's micApplyList and checks whether the requested seat in seatList is used. A used seat
 * gets a toast. Otherwise the manager is asked to pick that seat for the requesting user, and the
 * invite is recorded in inviteMap by user id.
 */
package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;

final class VoiceRoomAcceptRequestClickListener implements android.view.View.OnClickListener {
    VoiceRoomAcceptRequestClickListener(VoiceRoomSeatRequestAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(android.view.View view) {
        // getMaiId must hold a decimal seat index. A non-numeric value throws
        // NumberFormatException, and an out-of-range value throws IndexOutOfBoundsException.
        if (this.adapter.activity.seatList.get(Integer.parseInt(this.adapter.activity.micApplyList.get(this.position).getMaiId())).isUsed) {
            ToastUtils.showLong("这个麦位已经有人了");
        } else {
            VoiceRoomMasterActivity.SeatInvite invite = new VoiceRoomMasterActivity.SeatInvite();
            invite.inviteUserId = this.adapter.activity.micApplyList.get(this.position).getTXuserId();
            invite.seatIndex = Integer.parseInt(this.adapter.activity.micApplyList.get(this.position).getMaiId());
            // The result of pickSeat comes back through VoiceRoomPickSeatCallback, which is given
            // this listener and so reaches the same adapter and position.
            this.adapter.activity.voiceRoomManager.pickSeat(invite.seatIndex, invite.inviteUserId, new VoiceRoomPickSeatCallback(this));
            // Stored right after pickSeat is called, before its result arrives. The key is the
            // user id, so an earlier invite for the same user is replaced.
            this.adapter.activity.inviteMap.put(invite.inviteUserId, invite);
        }
    }

    final VoiceRoomSeatRequestAdapter adapter;
    /**
     * Index into micApplyList, fixed when the listener is built. If the list shrinks before the
     * click, get throws IndexOutOfBoundsException.
     */
    final int position;
}
