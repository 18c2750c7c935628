/*
 * Binds dialog_rule: a title, content text, a cancel label and a confirm label, resolved by bind
 * after inflation and held as final fields for the life of that tree.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/dialog_rule.xml, written as the generated ones are. */
public final class DialogRuleBinding {
    public final LinearLayout rootView;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvCancel;
    public final TextView tvConfirm;

    /**
     * Four TextView parameters in a row; swapping cancel and confirm in bind compiles fine but
     * hands each click target the other's view.
     */
    public DialogRuleBinding(LinearLayout rootView, TextView tvTitle, TextView tvContent, TextView tvCancel, TextView tvConfirm) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    public LinearLayout getRoot() {
        // Returns the top LinearLayout, the view to attach or show.
        return rootView;
    }

    public static DialogRuleBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes are ignored and it is not
        // attached.
        return inflate(inflater, null, false);
    }

    public static DialogRuleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; the next line adds the view and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_rule, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogRuleBinding bind(View root) {
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new DialogRuleBinding((LinearLayout) root,
                Bindings.find(root, R.id.tv_title),
                Bindings.find(root, R.id.tv_content),
                Bindings.find(root, R.id.tv_cancel),
                Bindings.find(root, R.id.tv_confirm));
    }
}
