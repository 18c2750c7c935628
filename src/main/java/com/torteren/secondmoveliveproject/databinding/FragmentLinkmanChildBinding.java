/*
 * Binds the contact-list child page, rooted in a RelativeLayout, to an empty-state include, a
 * RecyclerView and its SmartRefreshLayout. inflate builds the tree, and bind casts the root and
 * looks up each child by id. The include becomes a nested IncludeNullBinding.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/fragment_linkman_child.xml, written as the generated ones are. */
public final class FragmentLinkmanChildBinding {
    public final RelativeLayout rootView;
    public final IncludeNullBinding inNull;
    public final RecyclerView rvList;
    public final SmartRefreshLayout srlView;

    public FragmentLinkmanChildBinding(RelativeLayout rootView, IncludeNullBinding inNull, RecyclerView rvList, SmartRefreshLayout srlView) {
        this.rootView = rootView;
        this.inNull = inNull;
        this.rvList = rvList;
        this.srlView = srlView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentLinkmanChildBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLinkmanChildBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_linkman_child, parent, false);
        // With attachToParent true and a null parent, addView throws a NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentLinkmanChildBinding bind(View root) {
        // Arguments follow the constructor's order: the include, then rv_list, then srl_view. A
        // root that is not a RelativeLayout makes the cast throw ClassCastException.
        return new FragmentLinkmanChildBinding((RelativeLayout) root,
                IncludeNullBinding.bind(Bindings.find(root, R.id.in_null)),
                Bindings.find(root, R.id.rv_list),
                Bindings.find(root, R.id.srl_view));
    }
}
