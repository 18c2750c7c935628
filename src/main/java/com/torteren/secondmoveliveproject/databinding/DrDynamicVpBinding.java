/*
 * Binds the three-tab pager layout: a root LinearLayout, three tab labels and a ViewPager2.
 * inflate builds the tree and hands its root to bind, which fills every field once. All fields are
 * final, so a new tree needs a new binding.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/fragment_dr_dynamic_vp.xml, written as the generated ones are. */
public final class DrDynamicVpBinding {
    public final LinearLayout rootView;
    /**
     * Same view as rootView, because bind passes the cast root for both. Changes made through
     * either field act on one LinearLayout.
     */
    public final LinearLayout llContainer;
    public final TextView tvAll;
    public final TextView tvDr;
    public final TextView tvZl;
    public final ViewPager2 vPager2;

    public DrDynamicVpBinding(LinearLayout rootView, LinearLayout llContainer, TextView tvAll, TextView tvDr, TextView tvZl, ViewPager2 vPager2) {
        this.rootView = rootView;
        this.llContainer = llContainer;
        this.tvAll = tvAll;
        this.tvDr = tvDr;
        this.tvZl = tvZl;
        this.vPager2 = vPager2;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DrDynamicVpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DrDynamicVpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dr_dynamic_vp, parent, false);
        // With attachToParent true, parent must be non-null or addView throws a
        // NullPointerException. The no-parent overload always passes false, so it never reaches
        // addView.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DrDynamicVpBinding bind(View root) {
        return new DrDynamicVpBinding((LinearLayout) root,
                (LinearLayout) root,
                Bindings.find(root, R.id.tv_all),
                Bindings.find(root, R.id.tv_dr),
                Bindings.find(root, R.id.tv_zl),
                Bindings.find(root, R.id.v_pager2));
    }
}
