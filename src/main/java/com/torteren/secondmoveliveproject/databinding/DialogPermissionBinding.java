/*
 * Binds dialog_permission, holding its title, content text and confirm label as final fields; bind
 * sets them after inflate builds the tree, so one binding maps to one tree.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/dialog_permission.xml, written as the generated ones are. */
public final class DialogPermissionBinding {
    public final LinearLayout rootView;
    public final TextView tvTitle;
    public final TextView tvContent;
    /**
     * Typed TextView, so the view under tv_confirm must be a TextView or a subclass.
     */
    public final TextView tvConfirm;

    /**
     * Three TextView parameters in a row; bind must pass title, content and confirm in this order
     * or they are crossed with no compile error.
     */
    public DialogPermissionBinding(LinearLayout rootView, TextView tvTitle, TextView tvContent, TextView tvConfirm) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvConfirm = tvConfirm;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogPermissionBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root without container layout params and unattached.
        return inflate(inflater, null, false);
    }

    public static DialogPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached; attaching, when asked, is the next line's job and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_permission, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogPermissionBinding bind(View root) {
        // ClassCastException if the layout's root element is not a LinearLayout.
        return new DialogPermissionBinding((LinearLayout) root,
                Bindings.find(root, R.id.tv_title),
                Bindings.find(root, R.id.tv_content),
                Bindings.find(root, R.id.tv_confirm));
    }
}
