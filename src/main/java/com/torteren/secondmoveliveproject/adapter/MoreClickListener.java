/*
 * Forwards a tap on the more button, shown only on the user's own posts, to the adapter's
 * OnDynamicActionListener with the row position.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
    private final int position;
    private final DynamicListAdapter adapter;

    MoreClickListener(DynamicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onMoreClick(position);
    }
}
