/*
 * Forwards a like tap to the adapter's OnDynamicActionListener with the row position; that
 * listener must be set beforehand, as it is called without a null check.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.view.View;

final class LikeClickListener implements View.OnClickListener {
    private final int position;
    private final DynamicListAdapter adapter;

    LikeClickListener(DynamicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onLikeClick(position);
    }
}
