/*
 * Gives typed access to the single confirm label of dialog_circle_quit alongside the root; bind
 * fills both once after inflation.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/dialog_circle_quit.xml, written as the generated ones are. */
public final class DialogCircleQuitBinding {
    public final LinearLayout rootView;
    /**
     * Typed TextView, so the view under confirm_button must be a TextView or a subclass of it.
     */
    public final TextView confirmButton;

    public DialogCircleQuitBinding(LinearLayout rootView, TextView confirmButton) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogCircleQuitBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent: root layout_ attributes are ignored and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static DialogCircleQuitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached; the next line attaches only when asked, and then parent must be
        // non-null.
        View root = inflater.inflate(R.layout.dialog_circle_quit, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogCircleQuitBinding bind(View root) {
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new DialogCircleQuitBinding((LinearLayout) root,
                Bindings.find(root, R.id.confirm_button));
    }
}
