/*
 * Binds the activity_circle_search layout: a text field, a search label, a back icon, a
 * RecyclerView and an included layout wrapped in its own IncludeNullBinding. inflate hands the
 * root to bind, which builds the nested binding from the include's view before creating the outer
 * one.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/activity_circle_search.xml, written as the generated ones are. */
public final class CircleSearchBinding {
    public final LinearLayout rootView;
    public final EditText etContent;
    /**
     * A nested binding rather than a view; the included layout's children are reached through it,
     * not through fields of this class.
     */
    public final IncludeNullBinding inNull;
    public final ImageView ivBack;
    /**
     * Refers to the same object as rootView, because bind passes the root for both instead of
     * looking up a child.
     */
    public final LinearLayout llRoot;
    public final RecyclerView rv;
    public final TextView tvSearch;

    public CircleSearchBinding(LinearLayout rootView, EditText etContent, IncludeNullBinding inNull, ImageView ivBack, LinearLayout llRoot, RecyclerView rv, TextView tvSearch) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.inNull = inNull;
        this.ivBack = ivBack;
        this.llRoot = llRoot;
        this.rv = rv;
        this.tvSearch = tvSearch;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CircleSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params; attaching is left to the following line.
        View root = inflater.inflate(R.layout.activity_circle_search, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CircleSearchBinding bind(View root) {
        return new CircleSearchBinding((LinearLayout) root,
                Bindings.find(root, R.id.et_content),
                IncludeNullBinding.bind(Bindings.find(root, R.id.in_null)),
                Bindings.find(root, com.xjaw.lkjs.R.id.iv_back),
                (LinearLayout) root,
                Bindings.find(root, R.id.rv),
                Bindings.find(root, R.id.tv_search));
    }
}
