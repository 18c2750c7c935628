/*
 * Holds the red-pack detail screen's views: a back text, an avatar, title, description and total
 * texts, and a RecyclerView of users, under a LinearLayout root. inflate builds the tree and
 * passes the root to bind. bind finds each child by id, reuses the root as llRoot and fills the
 * holder.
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

/** View binding for res/layout/red_pack_detail.xml, written as the generated ones are. */
public final class RedPackDetailBinding {
    public final LinearLayout rootView;
    /**
     * llRoot is the same object as rootView, because bind passes the root for both.
     */
    public final LinearLayout llRoot;
    /**
     * ivBack is typed TextView while ivAvatar is an ImageView, so the layout must use those types
     * at iv_back and iv_avatar.
     */
    public final TextView ivBack;
    public final ImageView ivAvatar;
    public final TextView tvTitle;
    public final TextView tvDesc;
    public final TextView tvTotal;
    public final RecyclerView rvUser;

    /**
     * tvTitle, tvDesc, tvTotal and ivBack are all TextView, so their order in bind is the only
     * thing matching them to fields.
     */
    public RedPackDetailBinding(LinearLayout rootView, LinearLayout llRoot, TextView ivBack, ImageView ivAvatar, TextView tvTitle, TextView tvDesc, TextView tvTotal, RecyclerView rvUser) {
        this.rootView = rootView;
        this.llRoot = llRoot;
        this.ivBack = ivBack;
        this.ivAvatar = ivAvatar;
        this.tvTitle = tvTitle;
        this.tvDesc = tvDesc;
        this.tvTotal = tvTotal;
        this.rvUser = rvUser;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RedPackDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RedPackDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; a true attachToParent adds the view below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.red_pack_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static RedPackDetailBinding bind(View root) {
        // The root is cast to LinearLayout twice, once for rootView and once for llRoot, and
        // throws if it is another type.
        return new RedPackDetailBinding((LinearLayout) root,
                (LinearLayout) root,
                Bindings.find(root, R.id.iv_back),
                Bindings.find(root, R.id.iv_avatar),
                Bindings.find(root, R.id.tv_title),
                Bindings.find(root, R.id.tv_desc),
                Bindings.find(root, R.id.tv_total),
                Bindings.find(root, R.id.rv_user));
    }
}
