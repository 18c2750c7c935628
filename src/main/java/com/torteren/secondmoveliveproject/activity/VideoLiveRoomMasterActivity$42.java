package com.torteren.secondmoveliveproject.activity;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both outcomes hide loading. On code 0 the "data" string is read, and a missing key or bad JSON
 * is printed and swallowed.
 */
final class VideoLiveRoomMasterActivity$42 extends SimpleCallBack {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$42(final VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    public final void onError(final ApiException ex) {
        this.activity.hideLoading();
        final StringBuilder sb = new StringBuilder();
        sb.append("==");
        sb.append(ex.getMessage());
    }

    public final void onSuccess(final Object o) {
        final String s = (String) o;
        this.activity.hideLoading();
        try {
            final JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getInt("code") == 0) {
                jsonObject.getString("data");
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
