/*
 * Ties the layout of the post-writing screen to typed fields. inflate creates the view tree, and
 * bind looks up each child once and passes them to the constructor, so later code uses the fields
 * instead of searching the tree again. The layout's root must be a LinearLayout, or the cast in
 * bind throws ClassCastException.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/activity_circle_release_dynamic.xml, written as the generated ones are. */
public final class ActivityCircleReleaseDynamicBinding {
    public final LinearLayout rootView;
    public final EditText etContent;
    public final RecyclerView rvImages;
    public final TextView tvPaySetting;
    public final TextView tvRelease;

    public ActivityCircleReleaseDynamicBinding(LinearLayout rootView, EditText etContent, RecyclerView rvImages, TextView tvPaySetting, TextView tvRelease) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.rvImages = rvImages;
        this.tvPaySetting = tvPaySetting;
        this.tvRelease = tvRelease;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCircleReleaseDynamicBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params taken from a parent and
        // stays detached.
        return inflate(inflater, null, false);
    }

    public static ActivityCircleReleaseDynamicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, so the parent only supplies the layout params, and the next
        // line does the attaching. When attachToParent is true, parent must not be null, or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_circle_release_dynamic, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityCircleReleaseDynamicBinding bind(View root) {
        // The lookups are passed in the constructor's parameter order, so adding a view means
        // changing the field, the constructor and this call together.
        return new ActivityCircleReleaseDynamicBinding((LinearLayout) root,
                Bindings.find(root, R.id.et_content),
                Bindings.find(root, R.id.rv_images),
                Bindings.find(root, R.id.tv_pay_setting),
                Bindings.find(root, R.id.tv_release));
    }
}
