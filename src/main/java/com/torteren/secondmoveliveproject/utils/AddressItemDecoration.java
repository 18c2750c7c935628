/*
 * Adds fixed spacing between the rows of a list.
 */
package com.torteren.secondmoveliveproject.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Space of the given pixels below each row of a list. */
public class AddressItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public AddressItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set, so every row, the last one included, gets the space below it and
        // none above.
        outRect.bottom = space;
    }
}
