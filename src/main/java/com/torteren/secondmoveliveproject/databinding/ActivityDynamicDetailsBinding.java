/*
 * Gives typed access to the tv_nick, tv_content, ll_comments and tv_comment views of the
 * activity_dynamic_details layout. Both inflate methods funnel into bind, which requires all four
 * ids to be present and the root to be a LinearLayout; otherwise it throws before any field can be
 * used.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/activity_dynamic_details.xml, written as the generated ones are. */
public final class ActivityDynamicDetailsBinding {
    public final LinearLayout rootView;
    public final TextView tvNick;
    public final TextView tvContent;
    public final LinearLayout llComments;
    public final TextView tvComment;

    public ActivityDynamicDetailsBinding(LinearLayout rootView, TextView tvNick, TextView tvContent, LinearLayout llComments, TextView tvComment) {
        this.rootView = rootView;
        this.tvNick = tvNick;
        this.tvContent = tvContent;
        this.llComments = llComments;
        this.tvComment = tvComment;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDynamicDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDynamicDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added to parent only on request, so a null parent is
        // valid only with attachToParent false, as the one-argument inflate passes.
        View root = inflater.inflate(R.layout.activity_dynamic_details, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Throws ClassCastException if root is not a LinearLayout, and NullPointerException from
     * Bindings.find for the first missing id.
     */
    public static ActivityDynamicDetailsBinding bind(View root) {
        return new ActivityDynamicDetailsBinding((LinearLayout) root,
                Bindings.find(root, R.id.tv_nick),
                Bindings.find(root, R.id.tv_content),
                Bindings.find(root, R.id.ll_comments),
                Bindings.find(root, R.id.tv_comment));
    }
}
