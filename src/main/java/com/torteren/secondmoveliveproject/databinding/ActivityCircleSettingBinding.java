/*
 * Ties the circle settings screen's layout to typed fields so code can reach its rows, labels and
 * lists without searching the view tree. inflate builds the tree detached and may attach it, and
 * bind then looks up each child by id once and passes all of them to the constructor in a fixed
 * order. The instance only holds final references; it never creates or changes views itself. The
 * layout's root must be a LinearLayout, because bind casts it twice.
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

/** View binding for res/layout/activity_circle_setting.xml, written as the generated ones are. */
public final class ActivityCircleSettingBinding {
    public final LinearLayout rootView;
    /**
     * The same object as rootView, because bind passes the root for both; padding or visibility
     * set through either applies to both.
     */
    public final LinearLayout llRoot;
    public final ImageView ivBack;
    public final ImageView ivModifyInfo;
    public final ImageView ivMore;
    public final ImageView ivCover;
    public final TextView tvTitle;
    public final TextView tvCircleId;
    public final TextView tvAddTime;
    public final TextView tvExpiration;
    public final ImageView ivAvatar;
    public final TextView tvNick;
    public final TextView tvShare;
    public final LinearLayout llMember;
    public final TextView tvMemberCount;
    /**
     * The v fields are typed as plain View, so the layout may use any view class at those ids.
     */
    public final View vManager;
    public final LinearLayout llManager;
    public final View vWx;
    public final LinearLayout llWx;
    public final TextView tvWxSet;
    public final View vOrder;
    public final LinearLayout llOrder;
    public final LinearLayout llSignIn;
    public final View vReceive;
    public final LinearLayout llQuestion;
    public final View vStatistics;
    public final LinearLayout llStatistics;
    public final RecyclerView rvStatistics;

    /**
     * Takes the views in the same order as the fields are declared; bind must pass its lookups in
     * exactly that order.
     */
    public ActivityCircleSettingBinding(LinearLayout rootView, LinearLayout llRoot, ImageView ivBack, ImageView ivModifyInfo, ImageView ivMore, ImageView ivCover, TextView tvTitle, TextView tvCircleId, TextView tvAddTime, TextView tvExpiration, ImageView ivAvatar, TextView tvNick, TextView tvShare, LinearLayout llMember, TextView tvMemberCount, View vManager, LinearLayout llManager, View vWx, LinearLayout llWx, TextView tvWxSet, View vOrder, LinearLayout llOrder, LinearLayout llSignIn, View vReceive, LinearLayout llQuestion, View vStatistics, LinearLayout llStatistics, RecyclerView rvStatistics) {
        this.rootView = rootView;
        this.llRoot = llRoot;
        this.ivBack = ivBack;
        this.ivModifyInfo = ivModifyInfo;
        this.ivMore = ivMore;
        this.ivCover = ivCover;
        this.tvTitle = tvTitle;
        this.tvCircleId = tvCircleId;
        this.tvAddTime = tvAddTime;
        this.tvExpiration = tvExpiration;
        this.ivAvatar = ivAvatar;
        this.tvNick = tvNick;
        this.tvShare = tvShare;
        this.llMember = llMember;
        this.tvMemberCount = tvMemberCount;
        this.vManager = vManager;
        this.llManager = llManager;
        this.vWx = vWx;
        this.llWx = llWx;
        this.tvWxSet = tvWxSet;
        this.vOrder = vOrder;
        this.llOrder = llOrder;
        this.llSignIn = llSignIn;
        this.vReceive = vReceive;
        this.llQuestion = llQuestion;
        this.vStatistics = vStatistics;
        this.llStatistics = llStatistics;
        this.rvStatistics = rvStatistics;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCircleSettingBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a parent and stays detached.
        return inflate(inflater, null, false);
    }

    public static ActivityCircleSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, and the parent only supplies layout params; attaching is done
        // on the next line. When attachToParent is true, parent must be non-null, or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_circle_setting, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityCircleSettingBinding bind(View root) {
        // The root is passed twice, first as rootView and then as llRoot, and the remaining
        // lookups follow the constructor's order. A new view needs a field, a constructor
        // parameter and a lookup added in the same position.
        return new ActivityCircleSettingBinding((LinearLayout) root,
                (LinearLayout) root,
                Bindings.find(root, R.id.iv_back),
                Bindings.find(root, R.id.iv_modify_info),
                Bindings.find(root, R.id.iv_more),
                Bindings.find(root, R.id.iv_cover),
                Bindings.find(root, R.id.tv_title),
                Bindings.find(root, R.id.tv_circle_id),
                Bindings.find(root, R.id.tv_add_time),
                Bindings.find(root, R.id.tv_expiration),
                Bindings.find(root, R.id.iv_avatar),
                Bindings.find(root, R.id.tv_nick),
                Bindings.find(root, R.id.tv_share),
                Bindings.find(root, R.id.ll_member),
                Bindings.find(root, R.id.tv_member_count),
                Bindings.find(root, R.id.v_manager),
                Bindings.find(root, R.id.ll_manager),
                Bindings.find(root, R.id.v_wx),
                Bindings.find(root, R.id.ll_wx),
                Bindings.find(root, R.id.tv_wx_set),
                Bindings.find(root, R.id.v_order),
                Bindings.find(root, R.id.ll_order),
                Bindings.find(root, R.id.ll_sign_in),
                Bindings.find(root, R.id.v_receive),
                Bindings.find(root, R.id.ll_question),
                Bindings.find(root, R.id.v_statistics),
                Bindings.find(root, R.id.ll_statistics),
                Bindings.find(root, R.id.rv_statistics));
    }
}
