/*
 * Holds the views of the group join page: cover, intro and counters, the pay options, the sign-in
 * and user lists, and the diamond progress bar. inflate builds activity_group_join with no parent
 * and passes the root to bind. bind casts the root and looks up thirty children by id in the
 * constructor's order. The constructor stores those thirty, then looks up tv_task and
 * tv_price_hint itself from the root, so a binding built directly through the constructor still
 * has them. All fields are final and set once.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.torteren.secondmoveliveproject.R;

/**
 * View binding for res/layout/activity_group_join.xml. The group page builds it by hand with the views it looks up;
 * the task and price-hint texts, which it does not pass, are found here.
 */
public final class GroupJoinBinding {
    /**
     * The RelativeLayout that inflate created or bind received; tvTask and tvPriceHint are
     * searched under it.
     */
    public final RelativeLayout rootView;
    public final ConstraintLayout clEnter;
    public final ImageView ivBack;
    public final ShapeableImageView ivCover;
    public final ImageView ivWchat;
    public final ImageView ivZfb;
    public final LinearLayout llCircleInfo;
    public final LinearLayout llEarnings;
    public final LinearLayout llLeft;
    public final LinearLayout llPay;
    public final LinearLayout llQuit;
    public final LinearLayout llRight;
    public final LinearLayout llRoot;
    public final LinearLayout llSignInModel;
    public final LinearLayout llWchat;
    public final LinearLayout llZfb;
    public final ProgressBar pbDiamond;
    public final RecyclerView rvSign;
    public final RecyclerView rvUser;
    public final TextView tvBrowserNum;
    public final TextView tvCircleId;
    public final TextView tvDiamond;
    public final TextView tvDuration;
    public final TextView tvIntro;
    public final TextView tvModel;
    /**
     * Set from the constructor parameter tvOnlienNum, which bind fills from the view with id
     * tv_onlien_num.
     */
    public final TextView tvOnlineNum;
    public final TextView tvPrice;
    public final TextView tvPrizePool;
    public final TextView tvSave;
    public final TextView tvSignInNum;
    public final TextView tvTitle;
    /**
     * Not a constructor parameter: the constructor looks it up from its rootView argument, as it
     * does for tvPriceHint.
     */
    public final TextView tvTask;
    public final TextView tvPriceHint;

    /**
     * Parameter order is the contract with bind and with any caller that builds the binding
     * directly. A new view must be added here and in bind at the same position. Neighbours share
     * types, so a swap between them would compile and bind the wrong views.
     */
    public GroupJoinBinding(RelativeLayout rootView, ConstraintLayout clEnter, ImageView ivBack, ShapeableImageView ivCover, ImageView ivWchat, ImageView ivZfb, LinearLayout llCircleInfo, LinearLayout llEarnings, LinearLayout llLeft, LinearLayout llPay, LinearLayout llQuit, LinearLayout llRight, LinearLayout llRoot, LinearLayout llSignInModel, LinearLayout llWchat, LinearLayout llZfb, ProgressBar pbDiamond, RecyclerView rvSign, RecyclerView rvUser, TextView tvBrowserNum, TextView tvCircleId, TextView tvDiamond, TextView tvDuration, TextView tvIntro, TextView tvModel, TextView tvOnlienNum, TextView tvPrice, TextView tvPrizePool, TextView tvSave, TextView tvSignInNum, TextView tvTitle) {
        this.rootView = rootView;
        this.clEnter = clEnter;
        this.ivBack = ivBack;
        this.ivCover = ivCover;
        this.ivWchat = ivWchat;
        this.ivZfb = ivZfb;
        this.llCircleInfo = llCircleInfo;
        this.llEarnings = llEarnings;
        this.llLeft = llLeft;
        this.llPay = llPay;
        this.llQuit = llQuit;
        this.llRight = llRight;
        this.llRoot = llRoot;
        this.llSignInModel = llSignInModel;
        this.llWchat = llWchat;
        this.llZfb = llZfb;
        this.pbDiamond = pbDiamond;
        this.rvSign = rvSign;
        this.rvUser = rvUser;
        this.tvBrowserNum = tvBrowserNum;
        this.tvCircleId = tvCircleId;
        this.tvDiamond = tvDiamond;
        this.tvDuration = tvDuration;
        this.tvIntro = tvIntro;
        this.tvModel = tvModel;
        this.tvOnlineNum = tvOnlienNum;
        this.tvPrice = tvPrice;
        this.tvPrizePool = tvPrizePool;
        this.tvSave = tvSave;
        this.tvSignInNum = tvSignInNum;
        this.tvTitle = tvTitle;
        // These two lookups read the rootView argument, so they search the whole tree whether the
        // binding came from bind or from a direct constructor call.
        this.tvTask = Bindings.find(rootView, R.id.tv_task);
        this.tvPriceHint = Bindings.find(rootView, R.id.tv_price_hint);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static GroupJoinBinding inflate(LayoutInflater inflater) {
        // Only a no-parent overload exists. The root is inflated detached, gets no parent layout
        // params, and must be attached by the caller.
        return bind(inflater.inflate(R.layout.activity_group_join, null, false));
    }

    /**
     * Arguments follow the constructor's order. iv_back and tv_title are read from com.xjaw.lkjs.R
     * rather than this module's R, so those two ids come from that package's resources.
     */
    public static GroupJoinBinding bind(View root) {
        // A root that is not a RelativeLayout makes this cast throw ClassCastException.
        return new GroupJoinBinding((RelativeLayout) root,
                Bindings.find(root, R.id.cl_enter),
                Bindings.find(root, com.xjaw.lkjs.R.id.iv_back),
                Bindings.find(root, R.id.iv_cover),
                Bindings.find(root, R.id.iv_wchat),
                Bindings.find(root, R.id.iv_zfb),
                Bindings.find(root, R.id.ll_circle_info),
                Bindings.find(root, R.id.ll_earnings),
                Bindings.find(root, R.id.ll_left),
                Bindings.find(root, R.id.ll_pay),
                Bindings.find(root, R.id.ll_quit),
                Bindings.find(root, R.id.ll_right),
                Bindings.find(root, R.id.ll_root),
                Bindings.find(root, R.id.ll_sign_in_model),
                Bindings.find(root, R.id.ll_wchat),
                Bindings.find(root, R.id.ll_zfb),
                Bindings.find(root, R.id.pb_diamond),
                Bindings.find(root, R.id.rv_sign),
                Bindings.find(root, R.id.rv_user),
                Bindings.find(root, R.id.tv_browser_num),
                Bindings.find(root, R.id.tv_circle_id),
                Bindings.find(root, R.id.tv_diamond),
                Bindings.find(root, R.id.tv_duration),
                Bindings.find(root, R.id.tv_intro),
                Bindings.find(root, R.id.tv_model),
                Bindings.find(root, R.id.tv_onlien_num),
                Bindings.find(root, R.id.tv_price),
                Bindings.find(root, R.id.tv_prize_pool),
                Bindings.find(root, R.id.tv_save),
                Bindings.find(root, R.id.tv_sign_in_num),
                Bindings.find(root, com.xjaw.lkjs.R.id.tv_title));
    }
}
