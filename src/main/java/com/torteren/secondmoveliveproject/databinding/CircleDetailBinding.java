/*
 * Binds the circle_detail layout: a LinearLayout root that doubles as llRoot, a
 * SmartRefreshLayout, four header image buttons, three RecyclerViews, two LinearLayouts, cover
 * images and five text views. A caller inflates through one of the inflate methods or calls bind
 * on an existing root. bind resolves the seventeen non-root children through Bindings.find in
 * constructor order, so a layout change that drops or renames any of them makes bind throw before
 * the caller gets a binding.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/circle_detail.xml, written as the generated ones are. */
public final class CircleDetailBinding {
    public final LinearLayout rootView;
    /**
     * The same object as rootView; bind passes the cast root for both fields.
     */
    public final LinearLayout llRoot;
    public final SmartRefreshLayout refreshLayout;
    public final ImageView ivBack;
    public final ImageView ivSet;
    public final ImageView ivFootprint;
    public final ImageView ivSend;
    public final RecyclerView rvCircle;
    public final RecyclerView rvTab;
    /**
     * Typed and cast as a RecyclerView, whatever its prefix suggests; bind casts the
     * rl_online_user view to that type.
     */
    public final RecyclerView rlOnlineUser;
    public final LinearLayout llWx;
    public final LinearLayout llGuard;
    public final TextView tvUpgradeCircle;
    public final ImageView ivCover;
    /**
     * Found by its own id, iv_cover_bg, so it is a separate view from ivCover.
     */
    public final ImageView ivCoverBg;
    public final TextView tvTitle;
    public final TextView tvCircleId;
    public final TextView tvCircleDynamic;
    public final TextView tvCircleTime;

    /**
     * Parameter order matters: bind passes its lookups positionally, and a swap between two views
     * of the same type, such as tvCircleId and tvCircleDynamic, would still compile.
     */
    public CircleDetailBinding(LinearLayout rootView, LinearLayout llRoot, SmartRefreshLayout refreshLayout, ImageView ivBack, ImageView ivSet, ImageView ivFootprint, ImageView ivSend, RecyclerView rvCircle, RecyclerView rvTab, RecyclerView rlOnlineUser, LinearLayout llWx, LinearLayout llGuard, TextView tvUpgradeCircle, ImageView ivCover, ImageView ivCoverBg, TextView tvTitle, TextView tvCircleId, TextView tvCircleDynamic, TextView tvCircleTime) {
        this.rootView = rootView;
        this.llRoot = llRoot;
        this.refreshLayout = refreshLayout;
        this.ivBack = ivBack;
        this.ivSet = ivSet;
        this.ivFootprint = ivFootprint;
        this.ivSend = ivSend;
        this.rvCircle = rvCircle;
        this.rvTab = rvTab;
        this.rlOnlineUser = rlOnlineUser;
        this.llWx = llWx;
        this.llGuard = llGuard;
        this.tvUpgradeCircle = tvUpgradeCircle;
        this.ivCover = ivCover;
        this.ivCoverBg = ivCoverBg;
        this.tvTitle = tvTitle;
        this.tvCircleId = tvCircleId;
        this.tvCircleDynamic = tvCircleDynamic;
        this.tvCircleTime = tvCircleTime;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CircleDetailBinding inflate(LayoutInflater inflater) {
        // Passes a null parent with false, so neither layout params from a parent nor addView
        // apply.
        return inflate(inflater, null, false);
    }

    public static CircleDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false; attachment is left to the flag check below.
        View root = inflater.inflate(R.layout.circle_detail, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CircleDetailBinding bind(View root) {
        // The root is cast twice, for rootView and llRoot, and must be a LinearLayout.
        return new CircleDetailBinding((LinearLayout) root,
                (LinearLayout) root,
                Bindings.find(root, R.id.refresh_layout),
                Bindings.find(root, R.id.iv_back),
                Bindings.find(root, R.id.iv_set),
                Bindings.find(root, R.id.iv_footprint),
                Bindings.find(root, R.id.iv_send),
                Bindings.find(root, R.id.rv_circle),
                Bindings.find(root, R.id.rv_tab),
                Bindings.find(root, R.id.rl_online_user),
                Bindings.find(root, R.id.ll_wx),
                Bindings.find(root, R.id.ll_guard),
                Bindings.find(root, R.id.tv_upgrade_circle),
                Bindings.find(root, R.id.iv_cover),
                Bindings.find(root, R.id.iv_cover_bg),
                Bindings.find(root, R.id.tv_title),
                Bindings.find(root, R.id.tv_circle_id),
                Bindings.find(root, R.id.tv_circle_dynamic),
                Bindings.find(root, R.id.tv_circle_time));
    }
}
