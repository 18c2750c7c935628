package com.torteren.secondmoveliveproject.activity;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

final class VideoLiveRoomMasterActivity$30 extends SimpleCallBack {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$30(final VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    public final void onError(final ApiException ex) {
        this.activity.hideLoading();
        final StringBuilder sb = new StringBuilder();
        sb.append("==");
        sb.append(ex.getMessage());
    }

    /**
     * Updates only the online count. getString on "data" gives its text, which is parsed again and
     * must hold "zaixian". A non-zero code changes nothing.
     */
    public final void onSuccess(final Object o) {
        final String s = (String) o;
        this.activity.hideLoading();
        try {
            final JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getInt("code") == 0) {
                this.activity.tv_RoomPeopleNum.setText(String.valueOf(new JSONObject(jsonObject.getString("data")).getString("zaixian")));
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
