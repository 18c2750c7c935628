/*
 * Opens the post details screen when an image in a row's grid is tapped, using the parent row
 * recorded in the inner adapter, so every image of a post leads to the same post.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivity;

final class ImageClickListener implements View.OnClickListener {
    private final ImageListAdapter imageListAdapter;

    ImageClickListener(ImageListAdapter imageListAdapter) {
        this.imageListAdapter = imageListAdapter;
    }

    @Override
    public void onClick(View v) {
        // 跳转到动态详情
        if (imageListAdapter.adapter.dataList.get(imageListAdapter.position).getStatus() != 0) {
            Intent intent = new Intent(imageListAdapter.adapter.context, DynamicDetailsActivity.class);
            // The post id goes as a string extra, while the medal, frame and beckoning flag are
            // passed as read from the bean.
            intent.putExtra("dongtaiId", "" + imageListAdapter.adapter.dataList.get(imageListAdapter.position).getId());
            intent.putExtra("guizu", imageListAdapter.adapter.dataList.get(imageListAdapter.position).getMedal());
            intent.putExtra("toushi", imageListAdapter.adapter.dataList.get(imageListAdapter.position).getToushi());
            intent.putExtra("isBreaking", imageListAdapter.adapter.dataList.get(imageListAdapter.position).getIsBeckoning());

            imageListAdapter.adapter.context.startActivity(intent);
        }
    }
}
