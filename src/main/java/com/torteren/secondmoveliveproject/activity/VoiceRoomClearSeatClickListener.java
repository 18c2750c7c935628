/*
 * Clears one seat by rewriting that seat's group attributes through the IM group manager, in the
 * group named by the activity's tengxunCode. The local seatList is only read here, never changed.
 * The only reaction to the result is a toast when the update fails.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity.SeatAttributes;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.impl.util.SeatAttributeEncoder;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.seat.SeatItem;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;

/**
 * Seat-menu action that clears the seat at this position. It writes an empty user and status 0 to
 * the group attributes and keeps the seat's current mute flag.
 */
final class VoiceRoomClearSeatClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;
    final int position;

    VoiceRoomClearSeatClickListener(VoiceRoomMasterActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // position must be a valid index into seatList, or get throws IndexOutOfBoundsException.
        // The seat is read only for its mute flag.
        SeatItem seat = this.activity.seatList.get(this.position);

        SeatAttributes attributes = new SeatAttributes();
        attributes.status = 0;
        attributes.mute = seat.isMute;
        attributes.user = "";

        // The encoder combines the seat position and the attributes into the key/value map that
        // setGroupAttributes writes.
        HashMap<String, String> attributeMap = SeatAttributeEncoder.encode(this.position, attributes);
        V2TIMManager.getGroupManager().setGroupAttributes(this.activity.tengxunCode, attributeMap, new V2TIMCallback() {
            // Nothing is done on success, so the seat's on-screen state is not updated by this
            // listener.
            public void onSuccess() {
            }

            public void onError(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
        // The menu closes right away. It does not wait for the group attribute update to succeed
        // or fail.
        this.activity.seatMenuDialog.dismiss();
    }
}
