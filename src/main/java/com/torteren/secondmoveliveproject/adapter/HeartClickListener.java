/*
 * Sends a heart request for a feed row's author by posting the author's user id, as a string, to
 * the beckoning API; HeartCallback then updates the row through this listener's package-private
 * fields.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.view.View;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;

final class HeartClickListener implements View.OnClickListener {
    final DynamicListAdapter.DynamicViewHolder viewHolder;
    final int position;
    final DynamicListAdapter adapter;

    HeartClickListener(DynamicListAdapter adapter, int position, DynamicListAdapter.DynamicViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        EasyHttp.post(BaseNetWorkAllApi.APP_beckoningGift)
                .params("userid", "" + adapter.dataList.get(position).getUserid())
                .execute(new HeartCallback(this));
    }
}
