/*
 * Binds the my-joined-circles list: a LinearLayout root, a RecyclerView and a SmartRefreshLayout.
 * inflate builds fragment_my_join_circle, and bind casts the root and resolves rv and
 * rv_refresh_layout. FragmentMyLookCircleBinding has the same shape and differs only in the layout
 * it inflates.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/fragment_my_join_circle.xml, written as the generated ones are. */
public final class FragmentMyJoinCircleBinding {
    public final LinearLayout rootView;
    public final RecyclerView rv;
    public final SmartRefreshLayout rvRefreshLayout;

    public FragmentMyJoinCircleBinding(LinearLayout rootView, RecyclerView rv, SmartRefreshLayout rvRefreshLayout) {
        this.rootView = rootView;
        this.rv = rv;
        this.rvRefreshLayout = rvRefreshLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMyJoinCircleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMyJoinCircleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false keeps attaching optional while still giving the
        // root the parent's layout params.
        View root = inflater.inflate(R.layout.fragment_my_join_circle, parent, false);
        // A null parent with attachToParent true throws a NullPointerException here.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentMyJoinCircleBinding bind(View root) {
        return new FragmentMyJoinCircleBinding((LinearLayout) root,
                Bindings.find(root, R.id.rv),
                Bindings.find(root, R.id.rv_refresh_layout));
    }
}
