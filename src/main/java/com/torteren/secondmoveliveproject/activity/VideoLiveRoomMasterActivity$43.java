package com.torteren.secondmoveliveproject.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.message.RoomImSender;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server kick result: the room kick message is sent only when the server returns code 0.
 */
final class VideoLiveRoomMasterActivity$43 extends SimpleCallBack {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$43(final VideoLiveRoomMasterActivity activity) {
        this.activity = activity;
    }

    public final void onError(final ApiException ex) {
        // An error only hides loading; no room message is sent.
        this.activity.hideLoading();
    }

    public final void onSuccess(final Object o) {
        final String s = (String) o;
        this.activity.hideLoading();
        try {
            final JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getInt("code") == 0) {
                final Gson gson = new Gson();
                // Same type 7 message as the popup kick: the target's Tengxuncode as text, with an
                // empty MaiId.
                final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                messageDataBean.setMessage(this.activity.userInfo.getData().getTengxuncode() + "");
                messageDataBean.setPic(this.activity.userDataBean.pic + "");
                messageDataBean.setUserid(this.activity.userDataBean.userId + "");
                messageDataBean.setMessageType(7);
                messageDataBean.setName(this.activity.userDataBean.nick + "");
                messageDataBean.setTXuserId(this.activity.txUserId + "");
                messageDataBean.setMaiId("");
                this.activity.roomImSender.sendMessage(new Gson().toJson(messageDataBean), new RoomImSender.SendCallback() {
                    @Override
                    public final void onResult(final int i, final String s) {
                        // A send failure is only logged; the server-side change still stands.
                        if (i == 0) {
                            return;
                        }
                        final StringBuilder sb = new StringBuilder();
                        sb.append("==发送消息失败==");
                        sb.append(i);
                        sb.append("====");
                        sb.append(s);
                        Log.e("==发送消息失败==", sb.toString());
                    }
                });
            }
            // This sits outside the code check, so the server "msg" is shown on success and
            // failure alike; a missing "msg" key goes to the catch.
            ToastUtils.showToast(jsonObject.getString("msg"));
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
