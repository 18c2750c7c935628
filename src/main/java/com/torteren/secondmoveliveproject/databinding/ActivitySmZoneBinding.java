/*
 * Gives typed handles to the seventeen views of the activity_sm_zone layout, among them two avatar
 * images, a ProgressBar, several text views and a SmartRefreshLayout with the rv_dynamic list. A
 * caller gets an instance from inflate, which creates the layout and delegates to bind, or from
 * bind on a root inflated elsewhere. The fields are final and set once in the constructor, so they
 * always point at the views found when bind ran. The root must be a LinearLayout; bind checks this
 * with a cast.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/activity_sm_zone.xml, written as the generated ones are. */
public final class ActivitySmZoneBinding {
    /**
     * The root itself, not looked up by id; getRoot returns this same reference.
     */
    public final LinearLayout rootView;
    public final ImageView ivAvatarLeft;
    public final ImageView ivAvatarRight;
    public final TextView tvChaperoneValue;
    public final ProgressBar progressBar;
    public final TextView tvIntegral;
    public final TextView tvClockIn;
    public final ImageView ivIcon;
    public final TextView tvPrize;
    public final TextView tvContent;
    public final TextView tvGet;
    public final TextView tvSignRule;
    public final LinearLayout llSign;
    public final LinearLayout llZoneLine;
    public final ImageView ivZoneLine;
    /**
     * Unlike the root, this is a child found by the refresh_layout id, so it is a different object
     * from rootView.
     */
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvDynamic;

    /**
     * bind calls this constructor with the views in this parameter order; reordering parameters
     * here requires reordering the find calls in bind to match.
     */
    public ActivitySmZoneBinding(LinearLayout rootView, ImageView ivAvatarLeft, ImageView ivAvatarRight, TextView tvChaperoneValue, ProgressBar progressBar, TextView tvIntegral, TextView tvClockIn, ImageView ivIcon, TextView tvPrize, TextView tvContent, TextView tvGet, TextView tvSignRule, LinearLayout llSign, LinearLayout llZoneLine, ImageView ivZoneLine, SmartRefreshLayout refreshLayout, RecyclerView rvDynamic) {
        this.rootView = rootView;
        this.ivAvatarLeft = ivAvatarLeft;
        this.ivAvatarRight = ivAvatarRight;
        this.tvChaperoneValue = tvChaperoneValue;
        this.progressBar = progressBar;
        this.tvIntegral = tvIntegral;
        this.tvClockIn = tvClockIn;
        this.ivIcon = ivIcon;
        this.tvPrize = tvPrize;
        this.tvContent = tvContent;
        this.tvGet = tvGet;
        this.tvSignRule = tvSignRule;
        this.llSign = llSign;
        this.llZoneLine = llZoneLine;
        this.ivZoneLine = ivZoneLine;
        this.refreshLayout = refreshLayout;
        this.rvDynamic = rvDynamic;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySmZoneBinding inflate(LayoutInflater inflater) {
        // Delegates with null and false, so the null parent is never touched: it is neither given
        // to addView nor needed for layout params.
        return inflate(inflater, null, false);
    }

    public static ActivitySmZoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that attachment is decided only by the flag on the next
        // line; parent still supplies the layout params.
        View root = inflater.inflate(R.layout.activity_sm_zone, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Every lookup runs eagerly and in argument order, so the first missing id stops construction
     * with a NullPointerException naming that resource, and none of the later lookups run.
     */
    public static ActivitySmZoneBinding bind(View root) {
        return new ActivitySmZoneBinding((LinearLayout) root,
                Bindings.find(root, R.id.iv_avatar_left),
                Bindings.find(root, R.id.iv_avatar_right),
                Bindings.find(root, R.id.tv_chaperone_value),
                Bindings.find(root, R.id.progress_bar),
                Bindings.find(root, R.id.tv_integral),
                Bindings.find(root, R.id.tv_clock_in),
                Bindings.find(root, R.id.iv_icon),
                Bindings.find(root, R.id.tv_prize),
                Bindings.find(root, R.id.tv_content),
                Bindings.find(root, R.id.tv_get),
                Bindings.find(root, R.id.tv_sign_rule),
                Bindings.find(root, R.id.ll_sign),
                Bindings.find(root, R.id.ll_zone_line),
                Bindings.find(root, R.id.iv_zone_line),
                Bindings.find(root, R.id.refresh_layout),
                Bindings.find(root, R.id.rv_dynamic));
    }
}
