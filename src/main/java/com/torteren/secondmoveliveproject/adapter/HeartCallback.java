/*
 * Handles the server reply to a heart request started by HeartClickListener, reading that
 * listener's adapter, position and holder. Code 0 swaps the tapped row's heart button for the chat
 * button, marks rows by the same author as beckoning, refreshes the list and shows a success
 * toast; any other code shows the server's msg.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.view.View;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class HeartCallback extends SimpleCallBack {
    private final HeartClickListener heartClickListener;

    HeartCallback(HeartClickListener heartClickListener) {
        this.heartClickListener = heartClickListener;
    }

    @Override
    public void onError(ApiException e) {

    }

    @Override
    public void onSuccess(Object response) {
        // The cast assumes the response arrives as a raw JSON string.
        String s = (String) response;

        try {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                heartClickListener.viewHolder.rlHeart .setVisibility(View.GONE);
                heartClickListener.viewHolder.tvChat.setVisibility(View.VISIBLE);

                int userid = heartClickListener.adapter.dataList.get(heartClickListener.position).getUserid();

                // Every row with that user id is updated, not just the tapped one, so the same
                // author's other posts also show chat after the refresh.
                for (int i = 0; i < heartClickListener.adapter.dataList.size(); i++) {
                    if (userid == heartClickListener.adapter.dataList.get(i).getUserid()) {
                        heartClickListener.adapter.dataList.get(i).setIsBeckoning(1);
                    }
                }
                heartClickListener.adapter.notifyDataSetChanged();
                ToastUtil.toastShortMessage("心动成功");
            } else {
                ToastUtil.toastShortMessage(jsonObject.optString("msg"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
