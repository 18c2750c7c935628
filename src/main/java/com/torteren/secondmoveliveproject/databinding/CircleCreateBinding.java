/*
 * Binds the circle_create layout, whose root is itself a SmartRefreshLayout wrapping a
 * recycler_view RecyclerView. Both inflate methods end in bind, which casts the root once for each
 * of the first two fields and looks up only the RecyclerView by id.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/circle_create.xml, written as the generated ones are. */
public final class CircleCreateBinding {
    public final SmartRefreshLayout rootView;
    /**
     * The same object as rootView: bind passes the root, cast to SmartRefreshLayout, for both.
     */
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public CircleCreateBinding(SmartRefreshLayout rootView, SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    public static CircleCreateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleCreateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent, when given, supplies layout params only; attachment happens on the next line.
        View root = inflater.inflate(R.layout.circle_create, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CircleCreateBinding bind(View root) {
        // Throws ClassCastException if root is not a SmartRefreshLayout, and NullPointerException
        // if recycler_view is absent.
        return new CircleCreateBinding((SmartRefreshLayout) root,
                (SmartRefreshLayout) root,
                Bindings.find(root, R.id.recycler_view));
    }
}
