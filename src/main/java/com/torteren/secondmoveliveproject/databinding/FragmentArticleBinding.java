/*
 * Binds the article list screen: a refresh label, an embedded empty-state include, a
 * SmartRefreshLayout and its RecyclerView. inflate creates the tree from fragment_article, and
 * bind casts the root and resolves each child. The include is wrapped in its own
 * IncludeNullBinding, so its inner views are reached through inNull.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/fragment_article.xml, written as the generated ones are. */
public final class FragmentArticleBinding {
    public final LinearLayout rootView;
    public final TextView ivRefresh;
    /**
     * Nested binding whose root is the view with id in_null; its state layout is reached as
     * inNull.stateLayout.
     */
    public final IncludeNullBinding inNull;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public FragmentArticleBinding(LinearLayout rootView, TextView ivRefresh, IncludeNullBinding inNull, SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.ivRefresh = ivRefresh;
        this.inNull = inNull;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentArticleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentArticleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_article, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentArticleBinding bind(View root) {
        // The root must be a LinearLayout or this cast throws ClassCastException, so bind fits
        // only a tree shaped like this layout.
        return new FragmentArticleBinding((LinearLayout) root,
                Bindings.find(root, R.id.iv_refresh),
                IncludeNullBinding.bind(Bindings.find(root, R.id.in_null)),
                Bindings.find(root, R.id.refresh_layout),
                Bindings.find(root, R.id.recycler_view));
    }
}
