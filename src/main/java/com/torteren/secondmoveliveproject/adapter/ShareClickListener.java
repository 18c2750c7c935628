/*
 * Click listener for one row of DynamicListAdapter that sends that row's message to the system
 * share chooser.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.R;

/** Shares the row's text through the apps of the phone that take text. */
final class ShareClickListener implements View.OnClickListener {
    private final DynamicListAdapter adapter;
    private final int position;

    ShareClickListener(DynamicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The message is read from the adapter's dataList at the given position when the row is
        // clicked, not when the listener is built, so it reflects the list at that moment.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, adapter.dataList.get(position).getMessage());
        adapter.context.startActivity(Intent.createChooser(send, adapter.context.getString(R.string.share)));
    }
}
