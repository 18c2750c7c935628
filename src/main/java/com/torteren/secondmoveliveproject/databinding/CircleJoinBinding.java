/*
 * Binds the fragment_msg_circle_update layout: a FrameLayout root holding a SmartRefreshLayout, a
 * plain empty_view View and a recycler_view RecyclerView. Both inflate methods end in bind, which
 * requires all three ids. Unlike CircleCreateBinding, the refresh layout here is a child found by
 * id, not the root.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/fragment_msg_circle_update.xml, written as the generated ones are. */
public final class CircleJoinBinding {
    public final FrameLayout rootView;
    public final SmartRefreshLayout refreshLayout;
    /**
     * Typed only as View, so it exposes generic View calls such as visibility.
     */
    public final View emptyView;
    public final RecyclerView recyclerView;

    public CircleJoinBinding(FrameLayout rootView, SmartRefreshLayout refreshLayout, View emptyView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static CircleJoinBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleJoinBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; the flag below alone decides whether parent gets the root.
        View root = inflater.inflate(R.layout.fragment_msg_circle_update, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CircleJoinBinding bind(View root) {
        // Throws ClassCastException if the root is not a FrameLayout.
        return new CircleJoinBinding((FrameLayout) root,
                Bindings.find(root, R.id.refresh_layout),
                Bindings.find(root, R.id.empty_view),
                Bindings.find(root, R.id.recycler_view));
    }
}
