/*
 * Wraps the views of the activity_circle_sign_in_list layout in typed final fields so callers do
 * not repeat id lookups. Callers either inflate the layout through one of the inflate methods,
 * which always end in bind, or pass an already inflated root to bind directly. bind looks up every
 * child by id through Bindings.find, so a layout that lacks any of them fails at construction
 * instead of on later use.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/activity_circle_sign_in_list.xml, written as the generated ones are. */
public final class ActivityCircleSignInListBinding {
    public final LinearLayout rootView;
    /**
     * Holds the same object as rootView, because bind passes the root, cast to LinearLayout, for
     * both parameters.
     */
    public final LinearLayout llRoot;
    public final ImageView ivBack;
    public final ViewPager vpSignIn;
    public final ImageView pointerLeft;
    public final ImageView pointerRight;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvCircleSignIn;

    public ActivityCircleSignInListBinding(LinearLayout rootView, LinearLayout llRoot, ImageView ivBack, ViewPager vpSignIn, ImageView pointerLeft, ImageView pointerRight, SmartRefreshLayout refreshLayout, RecyclerView rvCircleSignIn) {
        this.rootView = rootView;
        this.llRoot = llRoot;
        this.ivBack = ivBack;
        this.vpSignIn = vpSignIn;
        this.pointerLeft = pointerLeft;
        this.pointerRight = pointerRight;
        this.refreshLayout = refreshLayout;
        this.rvCircleSignIn = rvCircleSignIn;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCircleSignInListBinding inflate(LayoutInflater inflater) {
        // Passes a null parent together with false, so the addView branch below is never reached
        // for this overload.
        return inflate(inflater, null, false);
    }

    public static ActivityCircleSignInListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the inflater use parent to build the root's
        // layout params; the attach step is done by hand on the next line.
        View root = inflater.inflate(R.layout.activity_circle_sign_in_list, parent, false);
        // Only runs when asked, so attachToParent true requires a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityCircleSignInListBinding bind(View root) {
        return new ActivityCircleSignInListBinding((LinearLayout) root,
                (LinearLayout) root,
                Bindings.find(root, R.id.iv_back),
                Bindings.find(root, R.id.vp_sign_in),
                Bindings.find(root, R.id.pointer_left),
                Bindings.find(root, R.id.pointer_right),
                Bindings.find(root, R.id.refresh_layout),
                Bindings.find(root, R.id.rv_circle_sign_in));
    }
}
