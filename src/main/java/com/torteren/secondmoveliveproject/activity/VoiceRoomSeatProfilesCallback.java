/*
 * Receives the profiles fetched for the seated users and merges them into the activity's seatList,
 * which it reaches through the owning VoiceRoomSeatAttributesCallback. For every profile it scans
 * all seats and fills a UserInfo from the profile's nickname, id, face URL and signature. It then
 * copies those fields onto each seat whose userId matches. Errors are only logged, so the seats
 * keep whatever they showed before.
 */
package com.torteren.secondmoveliveproject.activity;

import android.util.Log;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity.UserInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.seat.SeatItem;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

/**
 * Copies names, avatars and signatures into seatList once the profiles of the seated users arrive.
 */
final class VoiceRoomSeatProfilesCallback implements V2TIMValueCallback<List<V2TIMUserFullInfo>> {
    final VoiceRoomSeatAttributesCallback parent;

    VoiceRoomSeatProfilesCallback(VoiceRoomSeatAttributesCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onError(int code, String msg) {
        Log.e("===获取最新麦位信息==", "onError：===" + code + "====" + msg);
    }

    public void onSuccess(List<V2TIMUserFullInfo> userList) {
        // A null or empty result leaves every seat unchanged.
        if (userList != null) {
            if (userList.size() == 0) {
                return;
            }

            for (int i = 0; i < userList.size(); ++i) {
                for (int j = 0; j < this.parent.activity.seatList.size(); ++j) {
                    SeatItem seat = this.parent.activity.seatList.get(j);
                    // The UserInfo depends only on profile i and serves as a holder for the fields
                    // compared and copied below.
                    UserInfo userInfo = new UserInfo();
                    userInfo.userName = userList.get(i).getNickName();
                    userInfo.userId = userList.get(i).getUserID();
                    userInfo.avatarURL = userList.get(i).getFaceUrl();
                    userInfo.userDefined = userList.get(i).getSelfSignature();
                    // Profiles are matched to seats by user id. Seats that match no profile keep
                    // their old fields.
                    if (userInfo.userId.equals(seat.userId)) {
                        // If two seats hold the same userId, both are updated, because the inner
                        // loop does not stop at the first match.
                        seat.userName = userInfo.userName;
                        seat.userAvatar = userInfo.avatarURL;
                        seat.userDefined = userInfo.userDefined;
                    }
                    // The refresh runs for each profile and seat pair. For example, 3 profiles and
                    // 9 seats give 27 refreshes.
                    this.parent.activity.seatAdapter.notifyDataSetChanged();
                }
            }

        }
    }
}
