/*
 * Holds a group-list screen's views: a back icon, a RecyclerView of groups, a StateLayout and two
 * TextViews, under a LinearLayout root. inflate creates the tree and passes the root to bind. bind
 * finds each child by id, reuses the root for container and builds the holder.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.utils.StateLayout;

/** View binding for res/layout/activity_one_key_hi_group.xml, written as the generated ones are. */
public final class OneKeyHiGroupBinding {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    /**
     * container is the root view itself, because bind passes root for both fields.
     */
    public final LinearLayout container;
    public final RecyclerView rvGroup;
    public final StateLayout stateLayout;
    /**
     * tvDelete is looked up by R.id.tv_confirm and tvEdit by R.id.tv_set, so these field names do
     * not match the layout ids; find them by id when editing the layout.
     */
    public final TextView tvDelete;
    public final TextView tvEdit;

    public OneKeyHiGroupBinding(LinearLayout rootView, ImageView ivBack, LinearLayout container, RecyclerView rvGroup, StateLayout stateLayout, TextView tvDelete, TextView tvEdit) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.container = container;
        this.rvGroup = rvGroup;
        this.stateLayout = stateLayout;
        this.tvDelete = tvDelete;
        this.tvEdit = tvEdit;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OneKeyHiGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OneKeyHiGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; attaching is done only by the addView below, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_one_key_hi_group, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static OneKeyHiGroupBinding bind(View root) {
        // iv_back is resolved from com.xjaw.lkjs.R, and the two TextView lookups use tv_confirm
        // and tv_set in that order.
        return new OneKeyHiGroupBinding((LinearLayout) root,
                Bindings.find(root, com.xjaw.lkjs.R.id.iv_back),
                (LinearLayout) root,
                Bindings.find(root, R.id.rv_group),
                Bindings.find(root, R.id.state_layout),
                Bindings.find(root, R.id.tv_confirm),
                Bindings.find(root, R.id.tv_set));
    }
}
