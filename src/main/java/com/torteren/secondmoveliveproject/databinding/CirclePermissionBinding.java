/*
 * Binds the activity_circle_dynamic_permission layout. It exposes the back and one-day icons, the
 * free, one-day and pay rows, two labels and an llRoot container as final fields. Construction
 * always runs inflate, then bind, then the constructor; the views are captured once and the
 * binding lasts as long as that view tree.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/activity_circle_dynamic_permission.xml, written as the generated ones are. */
public final class CirclePermissionBinding {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    public final ImageView ivOneDay;
    public final LinearLayout llFreePer;
    public final LinearLayout llOneDay;
    public final LinearLayout llPayPer;
    /**
     * This container is typed RelativeLayout, so the view found under ll_root must be one or the
     * lookup in bind fails at run time.
     */
    public final RelativeLayout llRoot;
    public final TextView tvFreePer;
    public final TextView tvPayPer;

    /**
     * Three LinearLayout parameters sit side by side (llFreePer, llOneDay, llPayPer), so their
     * order in bind must match this signature exactly, or the rows are swapped with no compile
     * error.
     */
    public CirclePermissionBinding(LinearLayout rootView, ImageView ivBack, ImageView ivOneDay, LinearLayout llFreePer, LinearLayout llOneDay, LinearLayout llPayPer, RelativeLayout llRoot, TextView tvFreePer, TextView tvPayPer) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivOneDay = ivOneDay;
        this.llFreePer = llFreePer;
        this.llOneDay = llOneDay;
        this.llPayPer = llPayPer;
        this.llRoot = llRoot;
        this.tvFreePer = tvFreePer;
        this.tvPayPer = tvPayPer;
    }

    public LinearLayout getRoot() {
        // Returns the top LinearLayout, the view to attach or show; all other fields are its
        // descendants.
        return rootView;
    }

    public static CirclePermissionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CirclePermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; attachment, when asked for, happens on the
        // next line and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_circle_dynamic_permission, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CirclePermissionBinding bind(View root) {
        return new CirclePermissionBinding((LinearLayout) root,
                Bindings.find(root, com.xjaw.lkjs.R.id.iv_back),
                Bindings.find(root, R.id.iv_one_day),
                Bindings.find(root, R.id.ll_free_per),
                Bindings.find(root, R.id.ll_one_day),
                Bindings.find(root, R.id.ll_pay_per),
                Bindings.find(root, R.id.ll_root),
                Bindings.find(root, R.id.tv_free_per),
                Bindings.find(root, R.id.tv_pay_per));
    }
}
