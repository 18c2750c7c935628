/*
 * Adds typed lookups on top of the row's getView, so a binder gets a TextView or ImageView by id
 * without casting.
 */
package com.torteren.secondmoveliveproject.base;

import android.view.View;

import com.torteren.secondmoveliveproject.adapter.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/** A row of a BaseRecyclerAdapter, with its views by id. */
public class BaseViewHolder extends BaseAdapter.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getTextView(int id) {
        // The cast throws ClassCastException when the view with this id is not a TextView.
        return (TextView) getView(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) getView(id);
    }
}
