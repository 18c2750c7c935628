/*
 * Opens the post details screen for a tapped feed row unless its status is 0, sending the post id
 * as a string along with the medal, frame and beckoning extras that MessageClickListener and
 * ImageClickListener also send.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivity;

final class ItemViewClickListener  implements View.OnClickListener {
    private final int position;
    private final DynamicListAdapter adapter;

    ItemViewClickListener(DynamicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Status is read at tap time, so a row whose status changed since binding uses the new
        // value.
        if (adapter.dataList.get(position).getStatus() != 0) {
            Intent messageItem = new Intent(adapter.context, DynamicDetailsActivity.class);
            messageItem.putExtra("dongtaiId", "" + adapter.dataList.get(position).getId());
            messageItem.putExtra("guizu", adapter.dataList.get(position).getMedal());
            messageItem.putExtra("toushi", adapter.dataList.get(position).getToushi());
            messageItem.putExtra("isBreaking", adapter.dataList.get(position).getIsBeckoning());

            adapter.context.startActivity(messageItem);
        }
    }
}
