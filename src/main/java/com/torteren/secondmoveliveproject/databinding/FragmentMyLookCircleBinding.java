/*
 * Binds the my-viewed-circles list: a LinearLayout root with a RecyclerView and a
 * SmartRefreshLayout. inflate builds fragment_my_look_circle and hands the root to bind, which
 * casts it and looks up rv and rv_refresh_layout. FragmentMyJoinCircleBinding holds the same
 * fields over a different layout.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/fragment_my_look_circle.xml, written as the generated ones are. */
public final class FragmentMyLookCircleBinding {
    public final LinearLayout rootView;
    public final RecyclerView rv;
    public final SmartRefreshLayout rvRefreshLayout;

    public FragmentMyLookCircleBinding(LinearLayout rootView, RecyclerView rv, SmartRefreshLayout rvRefreshLayout) {
        this.rootView = rootView;
        this.rv = rv;
        this.rvRefreshLayout = rvRefreshLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMyLookCircleBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    public static FragmentMyLookCircleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_my_look_circle, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentMyLookCircleBinding bind(View root) {
        // bind also serves trees inflated elsewhere, as long as their root is a LinearLayout; any
        // other root throws ClassCastException.
        return new FragmentMyLookCircleBinding((LinearLayout) root,
                Bindings.find(root, R.id.rv),
                Bindings.find(root, R.id.rv_refresh_layout));
    }
}
