/*
 * Binds the contacts page: a RelativeLayout root, a tab row with two text tabs, and a ViewPager2
 * for the pages. inflate builds fragment_message_linkman. bind then casts the root and resolves
 * ll_tab, tv_1, tv_2 and vp in the constructor's order.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/fragment_message_linkman.xml, written as the generated ones are. */
public final class FragmentMessageLinkmanBinding {
    public final RelativeLayout rootView;
    public final LinearLayout llTab;
    public final TextView tv1;
    public final TextView tv2;
    public final ViewPager2 vp;

    public FragmentMessageLinkmanBinding(RelativeLayout rootView, LinearLayout llTab, TextView tv1, TextView tv2, ViewPager2 vp) {
        this.rootView = rootView;
        this.llTab = llTab;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.vp = vp;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentMessageLinkmanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMessageLinkmanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still gives the root the parent's layout
        // params. The attach, if wanted, happens only on the next line.
        View root = inflater.inflate(R.layout.fragment_message_linkman, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentMessageLinkmanBinding bind(View root) {
        // The root must be a RelativeLayout or this cast throws ClassCastException.
        return new FragmentMessageLinkmanBinding((RelativeLayout) root,
                Bindings.find(root, R.id.ll_tab),
                Bindings.find(root, R.id.tv_1),
                Bindings.find(root, R.id.tv_2),
                Bindings.find(root, R.id.vp));
    }
}
