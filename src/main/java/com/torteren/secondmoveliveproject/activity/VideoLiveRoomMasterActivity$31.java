package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User-info result; refresh is always true here and is handed to access$17100 with the parsed
 * user.
 */
final class VideoLiveRoomMasterActivity$31 extends SimpleCallBack {
    final boolean refresh;
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$31(final VideoLiveRoomMasterActivity activity) {
        super();
        this.activity = activity;
        this.refresh = true;
    }

    @Override
    public final void onError(final ApiException ex) {
        this.activity.hideLoading();
        final StringBuilder sb = new StringBuilder();
        sb.append(ex.getMessage());
        sb.append("==");
    }

    @Override
    public final void onSuccess(final Object o) {
        final String s = (String) o;
        this.activity.hideLoading();
        try {
            final JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getInt("code") == 0) {
                // userInfo is replaced before access$17100 runs, so that call sees the new user.
                // On a non-zero code the server "msg" goes to j.u and the old userInfo stays.
                this.activity.userInfo = new Gson().fromJson(s, RoomUserDataBean.class);
                VideoLiveRoomMasterActivity.access$17100(this.activity, this.refresh);
            } else {
                ToastUtils.showShort(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
