/*
 * Binds the home list screen: a one-key-send bar with two text actions, an empty-state include, a
 * SmartRefreshLayout and a RecyclerView. inflate builds the tree from fragment_home_list, and bind
 * resolves each field by id in constructor order. For the include, bind nests an
 * IncludeNullBinding. Fields are final and set once, so the binding stays tied to the tree it was
 * bound to.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/fragment_home_list.xml, written as the generated ones are. */
public final class FragmentHomeListBinding {
    public final LinearLayout rootView;
    public final LinearLayout llOneKeySend;
    public final TextView tvSendEdit;
    public final TextView tvSend;
    public final IncludeNullBinding inNull;
    public final SmartRefreshLayout srlView;
    public final RecyclerView rvList;

    public FragmentHomeListBinding(LinearLayout rootView, LinearLayout llOneKeySend, TextView tvSendEdit, TextView tvSend, IncludeNullBinding inNull, SmartRefreshLayout srlView, RecyclerView rvList) {
        this.rootView = rootView;
        this.llOneKeySend = llOneKeySend;
        this.tvSendEdit = tvSendEdit;
        this.tvSend = tvSend;
        this.inNull = inNull;
        this.srlView = srlView;
        this.rvList = rvList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentHomeListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHomeListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params, and attaching is left to the next line. This
        // way the same bind path serves both attached and detached trees.
        View root = inflater.inflate(R.layout.fragment_home_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentHomeListBinding bind(View root) {
        // The view under in_null becomes the root of a nested binding, so that binding's own cast
        // and lookups also run inside this call.
        return new FragmentHomeListBinding((LinearLayout) root,
                Bindings.find(root, R.id.ll_one_key_send),
                Bindings.find(root, R.id.tv_send_edit),
                Bindings.find(root, R.id.tv_send),
                IncludeNullBinding.bind(Bindings.find(root, R.id.in_null)),
                Bindings.find(root, R.id.srl_view),
                Bindings.find(root, R.id.rv_list));
    }
}
