/*
 * Binds the home dynamic screen: a tab row with a search icon and a TabLayout above a
 * NoScrollViewPager. inflate builds fragment_home_dynamic and passes its root to bind. bind casts
 * the root and resolves ll_tab, iv_search, tab_layout_friend and vp_circle in constructor order.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.google.android.material.tabs.TabLayout;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.view.NoScrollViewPager;

/** View binding for res/layout/fragment_home_dynamic.xml, written as the generated ones are. */
public final class HomeDynamicBinding {
    public final LinearLayout rootView;
    public final LinearLayout llTab;
    public final ImageView ivSearch;
    public final TabLayout tabLayoutFriend;
    /**
     * Typed as the project's NoScrollViewPager, so the view under vp_circle must be that class for
     * the binding to hold it.
     */
    public final NoScrollViewPager vpCircle;

    public HomeDynamicBinding(LinearLayout rootView, LinearLayout llTab, ImageView ivSearch, TabLayout tabLayoutFriend, NoScrollViewPager vpCircle) {
        this.rootView = rootView;
        this.llTab = llTab;
        this.ivSearch = ivSearch;
        this.tabLayoutFriend = tabLayoutFriend;
        this.vpCircle = vpCircle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static HomeDynamicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeDynamicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching sizes the root with the parent's layout
        // params; the attach is optional and comes next.
        View root = inflater.inflate(R.layout.fragment_home_dynamic, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static HomeDynamicBinding bind(View root) {
        return new HomeDynamicBinding((LinearLayout) root,
                Bindings.find(root, R.id.ll_tab),
                Bindings.find(root, R.id.iv_search),
                Bindings.find(root, R.id.tab_layout_friend),
                Bindings.find(root, R.id.vp_circle));
    }
}
