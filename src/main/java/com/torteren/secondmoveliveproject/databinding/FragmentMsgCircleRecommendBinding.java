/*
 * Binds the recommended-circles page: a ConstraintLayout root holding a RecyclerView, a
 * SmartRefreshLayout and two text actions. inflate builds the tree and passes its root to bind.
 * bind casts the root and resolves the children by id in constructor order.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/fragment_msg_circle_recommend.xml, written as the generated ones are. */
public final class FragmentMsgCircleRecommendBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView rvRecommend;
    /**
     * Filled from the view with id rv_refresh_layout, not refresh_layout. The two my-circle list
     * bindings use the same id.
     */
    public final SmartRefreshLayout refreshLayout;
    public final TextView tvJoin;
    public final TextView tvRefresh;

    public FragmentMsgCircleRecommendBinding(ConstraintLayout rootView, RecyclerView rvRecommend, SmartRefreshLayout refreshLayout, TextView tvJoin, TextView tvRefresh) {
        this.rootView = rootView;
        this.rvRecommend = rvRecommend;
        this.refreshLayout = refreshLayout;
        this.tvJoin = tvJoin;
        this.tvRefresh = tvRefresh;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentMsgCircleRecommendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMsgCircleRecommendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is a separate step, so inflate
        // and bind share one path.
        View root = inflater.inflate(R.layout.fragment_msg_circle_recommend, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentMsgCircleRecommendBinding bind(View root) {
        // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
        return new FragmentMsgCircleRecommendBinding((ConstraintLayout) root,
                Bindings.find(root, R.id.rv_recommend),
                Bindings.find(root, R.id.rv_refresh_layout),
                Bindings.find(root, R.id.tv_join),
                Bindings.find(root, R.id.tv_refresh));
    }
}
