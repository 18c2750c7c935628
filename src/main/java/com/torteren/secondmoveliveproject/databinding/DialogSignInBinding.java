/*
 * Holds the sign-in dialog's root LinearLayout and its two text views, so callers read fields
 * instead of searching the tree. inflate builds the tree and passes its root to bind, which casts
 * the root and looks up each child by id.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/dialog_sign_in.xml, written as the generated ones are. */
public final class DialogSignInBinding {
    public final LinearLayout rootView;
    public final TextView tvContent;
    public final TextView btnPrimary;

    public DialogSignInBinding(LinearLayout rootView, TextView tvContent, TextView btnPrimary) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.btnPrimary = btnPrimary;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogSignInBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSignInBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false still lets the inflater give the root the
        // parent's layout params. The attach happens separately on the next line, and only when
        // asked.
        View root = inflater.inflate(R.layout.dialog_sign_in, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogSignInBinding bind(View root) {
        return new DialogSignInBinding((LinearLayout) root,
                Bindings.find(root, R.id.tv_content),
                Bindings.find(root, R.id.btn_primary));
    }
}
