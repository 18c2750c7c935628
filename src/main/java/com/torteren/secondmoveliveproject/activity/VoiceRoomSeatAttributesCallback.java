/*
 * Handles the answer to loadSeats. On success it decodes the group attribute map with
 * SeatAttributeEncoder into roomInfo and seatInfoList, redraws the grid through showSeats, and
 * then asks the IM SDK for the profiles of the seated user ids, which
 * VoiceRoomSeatProfilesCallback answers. Errors are only logged, so the seats already on screen
 * stay as they were.
 */
package com.torteren.secondmoveliveproject.activity;

import android.util.Log;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.RoomSeats;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity.SeatAttributes;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.impl.util.SeatAttributeEncoder;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Map;

/**
 * Reads the group attributes, decodes the room info and per-seat data, then requests profiles for
 * every seat's user id.
 */
final class VoiceRoomSeatAttributesCallback implements V2TIMValueCallback<Map<String, String>> {
    final VoiceRoomMasterActivity activity;

    VoiceRoomSeatAttributesCallback(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String msg) {
        Log.e("===麦位列表==", "onError：" + code + "==" + msg);
    }

    public void onSuccess(Map<String, String> attributes) {
        // Assigned before the null check, so after a failed decode roomInfo is null even if an
        // earlier load succeeded.
        this.activity.roomInfo = SeatAttributeEncoder.decodeRoomInfo(attributes);
        // If the room info cannot be decoded, nothing is updated and seatListLoaded keeps its old
        // value.
        if (this.activity.roomInfo != null) {
            // seatSize from the decoded room info sets how many seat entries are read.
            this.activity.seatInfoList = SeatAttributeEncoder.decodeSeats(attributes, this.activity.roomInfo.seatSize);
            // The room id is always set from tengxunCode, not taken from the attributes.
            this.activity.roomInfo.roomId = this.activity.tengxunCode;
            // The grid is drawn before the profiles arrive, so occupied seats show "加载中..." until
            // their names are filled in.
            this.activity.showSeats();
            ArrayList<RoomSeats.SeatData> seatDataList = new ArrayList<>();
            ArrayList<String> userIds = new ArrayList<>();
            for (SeatAttributes seatAttributes : this.activity.seatInfoList) {
                RoomSeats.SeatData seatData = new RoomSeats.SeatData();
                seatData.userId = seatAttributes.user;
                seatData.mute = seatAttributes.mute;
                seatData.status = seatAttributes.status;
                seatDataList.add(seatData);
            }


            // Ids are collected in seat order, so the host seat's user comes first.
            for (int i = 0; i < seatDataList.size(); ++i) {
                RoomSeats.SeatData seatData = seatDataList.get(i);
                // Only null ids are skipped. Empty-string users, as written when a seat is
                // cleared, still go into the lookup.
                if (seatData.userId != null) {
                    userIds.add(seatData.userId);
                }
            }
            // The profiles callback is given this callback and reaches the activity through it.
            V2TIMManager.getInstance().getUsersInfo(userIds, new VoiceRoomSeatProfilesCallback(this));

            // This is set once the profile request is sent, before its answer arrives.
            activity.seatListLoaded=true;
        }
    }
}
