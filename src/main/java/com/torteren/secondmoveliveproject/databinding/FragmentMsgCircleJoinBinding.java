/*
 * Binds the joined-circles page, whose root is itself a SmartRefreshLayout holding a search bar
 * and a RecyclerView. inflate builds the tree, and bind casts the root and looks up the other two
 * views by id.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/fragment_msg_circle_join.xml, written as the generated ones are. */
public final class FragmentMsgCircleJoinBinding {
    public final SmartRefreshLayout rootView;
    public final RelativeLayout llSearch;
    public final RecyclerView rvJoin;
    /**
     * Same object as rootView, because bind passes the cast root for both. Refreshing is therefore
     * driven through the root view itself.
     */
    public final SmartRefreshLayout refreshLayout;

    public FragmentMsgCircleJoinBinding(SmartRefreshLayout rootView, RelativeLayout llSearch, RecyclerView rvJoin, SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.llSearch = llSearch;
        this.rvJoin = rvJoin;
        this.refreshLayout = refreshLayout;
    }

    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    public static FragmentMsgCircleJoinBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMsgCircleJoinBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_msg_circle_join, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentMsgCircleJoinBinding bind(View root) {
        // Here the root is a SmartRefreshLayout, not a plain container. Binding any other tree
        // fails at this cast with ClassCastException, and the same cast fills refreshLayout as
        // well.
        return new FragmentMsgCircleJoinBinding((SmartRefreshLayout) root,
                Bindings.find(root, R.id.ll_search),
                Bindings.find(root, R.id.rv_join),
                (SmartRefreshLayout) root);
    }
}
