/*
 * Binds the circle_manage layout: a LinearLayout root, also exposed as llRoot, with a back image,
 * rows built from LinearLayouts, image and text views, plain Views such as v_notice and v_sign_in,
 * and the ll_permission and ll_guard rows. A caller inflates through inflate or passes a root to
 * bind. bind resolves twenty-one children by id in constructor order, so every id must exist, and
 * the first one missing stops construction with a NullPointerException.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/circle_manage.xml, written as the generated ones are. */
public final class CircleManageBinding {
    public final LinearLayout rootView;
    /**
     * The same object as rootView; bind passes the cast root for both.
     */
    public final LinearLayout llRoot;
    public final ImageView ivBack;
    public final LinearLayout llNotice;
    /**
     * The v_ fields are typed only as View, so bind accepts any view class under these ids.
     */
    public final View vNotice;
    public final LinearLayout llJoinModel;
    public final TextView tvJoinModel;
    public final View vJoinModel;
    public final LinearLayout llShareDynamic;
    public final ImageView ivShareDynamic;
    public final View vShare;
    public final LinearLayout llShow;
    public final ImageView ivShow;
    public final View vShow;
    public final LinearLayout llOnline;
    public final ImageView ivOnline;
    public final View vOnline;
    public final LinearLayout llSignIn;
    public final ImageView ivSignIn;
    public final View vSignIn;
    public final LinearLayout llPermission;
    public final LinearLayout llGuard;

    /**
     * Many neighbouring parameters share a type, such as the View and ImageView runs, so a
     * reordering in bind that swaps two of them still compiles and silently binds the wrong view.
     */
    public CircleManageBinding(LinearLayout rootView, LinearLayout llRoot, ImageView ivBack, LinearLayout llNotice, View vNotice, LinearLayout llJoinModel, TextView tvJoinModel, View vJoinModel, LinearLayout llShareDynamic, ImageView ivShareDynamic, View vShare, LinearLayout llShow, ImageView ivShow, View vShow, LinearLayout llOnline, ImageView ivOnline, View vOnline, LinearLayout llSignIn, ImageView ivSignIn, View vSignIn, LinearLayout llPermission, LinearLayout llGuard) {
        this.rootView = rootView;
        this.llRoot = llRoot;
        this.ivBack = ivBack;
        this.llNotice = llNotice;
        this.vNotice = vNotice;
        this.llJoinModel = llJoinModel;
        this.tvJoinModel = tvJoinModel;
        this.vJoinModel = vJoinModel;
        this.llShareDynamic = llShareDynamic;
        this.ivShareDynamic = ivShareDynamic;
        this.vShare = vShare;
        this.llShow = llShow;
        this.ivShow = ivShow;
        this.vShow = vShow;
        this.llOnline = llOnline;
        this.ivOnline = ivOnline;
        this.vOnline = vOnline;
        this.llSignIn = llSignIn;
        this.ivSignIn = ivSignIn;
        this.vSignIn = vSignIn;
        this.llPermission = llPermission;
        this.llGuard = llGuard;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CircleManageBinding inflate(LayoutInflater inflater) {
        // Passes a null parent with false, so the addView branch never runs for this overload.
        return inflate(inflater, null, false);
    }

    public static CircleManageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attachment is decided by the flag on the next line,
        // where true with a null parent fails.
        View root = inflater.inflate(R.layout.circle_manage, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CircleManageBinding bind(View root) {
        // The root must be a LinearLayout; it is cast for both rootView and llRoot.
        return new CircleManageBinding((LinearLayout) root,
                (LinearLayout) root,
                Bindings.find(root, R.id.iv_back),
                Bindings.find(root, R.id.ll_notice),
                Bindings.find(root, R.id.v_notice),
                Bindings.find(root, R.id.ll_join_model),
                Bindings.find(root, R.id.tv_join_model),
                Bindings.find(root, R.id.v_join_model),
                Bindings.find(root, R.id.ll_share_dynamic),
                Bindings.find(root, R.id.iv_share_dynamic),
                Bindings.find(root, R.id.v_share),
                Bindings.find(root, R.id.ll_show),
                Bindings.find(root, R.id.iv_show),
                Bindings.find(root, R.id.v_show),
                Bindings.find(root, R.id.ll_online),
                Bindings.find(root, R.id.iv_online),
                Bindings.find(root, R.id.v_online),
                Bindings.find(root, R.id.ll_sign_in),
                Bindings.find(root, R.id.iv_sign_in),
                Bindings.find(root, R.id.v_sign_in),
                Bindings.find(root, R.id.ll_permission),
                Bindings.find(root, R.id.ll_guard));
    }
}
