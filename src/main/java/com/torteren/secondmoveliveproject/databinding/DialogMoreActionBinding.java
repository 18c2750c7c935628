/*
 * Binds dialog_more_action, exposing its title label and an llItems container as final fields set
 * once by bind after inflation.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/dialog_more_action.xml, written as the generated ones are. */
public final class DialogMoreActionBinding {
    public final LinearLayout rootView;
    public final TextView tvTitle;
    /**
     * Found by ll_items; this class holds no references to anything inside it, so any children
     * must be looked up or added elsewhere.
     */
    public final LinearLayout llItems;

    /**
     * The parameters differ in type, so a swap in bind would fail to compile rather than wire the
     * wrong view.
     */
    public DialogMoreActionBinding(LinearLayout rootView, TextView tvTitle, LinearLayout llItems) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.llItems = llItems;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogMoreActionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogMoreActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params; the following line does the attaching.
        View root = inflater.inflate(R.layout.dialog_more_action, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogMoreActionBinding bind(View root) {
        // Requires a LinearLayout root, or the cast throws ClassCastException.
        return new DialogMoreActionBinding((LinearLayout) root,
                Bindings.find(root, R.id.tv_title),
                Bindings.find(root, R.id.ll_items));
    }
}
