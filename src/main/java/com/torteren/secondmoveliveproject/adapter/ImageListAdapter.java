/*
 * Feeds the image grid inside one feed row, binding each cell from the parent adapter's data for
 * that row.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Context;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;

import java.util.List;

final class ImageListAdapter extends BaseRecyclerAdapter {
    final DynamicListAdapter adapter;
    /**
     * The parent row index, not an image index; the click listener uses it to find the post.
     */
    final int position;

    ImageListAdapter(DynamicListAdapter adapter, Context context, List list, int position) {
        super(context, list);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.image_look_show_item;
    }

    @Override
    public void onBind(BaseViewHolder holder, int RealPosition) {
        ImageFilterView imageView = (ImageFilterView) holder.getView(R.id.circle_image);
        // The URL is read from the parent adapter's list for this row at RealPosition, so that
        // list must match the one passed to the constructor.
        ImageLoader2.loadImage(adapter.context, adapter.dataList.get(position).getImageList().get(RealPosition), imageView);

        holder.getView(R.id.circle_image).setOnClickListener(new ImageClickListener(ImageListAdapter.this));
    }
}
