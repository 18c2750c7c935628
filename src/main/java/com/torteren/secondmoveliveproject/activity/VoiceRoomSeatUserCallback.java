/*
 * Completes the room-user request started from a seat tap. Both outcomes first hide the loading
 * indicator, and an error shows the exception message. A successful body is parsed twice: once as
 * a JSONObject to read code and msg, then by Gson into a RoomUserDataBean. roomUserData is
 * assigned before showSeatMenu runs, so anything that showSeatMenu wires up and that reads
 * roomUserData sees the new value.
 */
package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Room user data response. On success it stores roomUserData and passes the captured enable,
 * position and mute on to showSeatMenu.
 */
final class VoiceRoomSeatUserCallback extends SimpleCallBack {
    final VoiceRoomMasterActivity activity;
    final boolean enable;
    final int position;
    final boolean mute;

    VoiceRoomSeatUserCallback(VoiceRoomMasterActivity activity, boolean enable, int position, boolean mute) {
        this.activity = activity;
        this.enable = enable;
        this.position = position;
        this.mute = mute;
    }

    @Override
    public final void onError(ApiException exception) {
        this.activity.hideLoading();
        ToastUtils.showShort(exception.getMessage());

    }

    public void onSuccess(Object result) {
        String response = (String) result;
        this.activity.hideLoading();
        try {
            JSONObject json = new JSONObject(response);
            // Any code other than 0 shows the server message, and roomUserData keeps its previous
            // value.
            if (json.getInt("code") == 0) {
                Gson gson = new Gson();
                RoomUserDataBean userData = gson.fromJson(response, RoomUserDataBean.class);
                this.activity.roomUserData = userData;
                this.activity.showSeatMenu(this.enable, this.position, this.mute);
            } else {
                ToastUtils.showShort(json.getString("msg"));
            }

        } catch (JSONException exception) {
            // Parse errors only print a stack trace. hideLoading has already run at the start.
            exception.printStackTrace();
        }

    }
}
