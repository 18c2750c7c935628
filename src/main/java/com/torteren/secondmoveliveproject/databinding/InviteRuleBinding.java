/*
 * Holds the rule dialog's views: a content text, an OK text and a title under a LinearLayout root.
 * inflate builds the tree and hands it to bind, which looks up the three children by id.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/dialog_invite_rule.xml, written as the generated ones are. */
public final class InviteRuleBinding {
    /**
     * This root is a LinearLayout, unlike the ConstraintLayout roots of the email, user and export
     * dialogs; bind casts to it.
     */
    public final LinearLayout rootView;
    public final TextView tvContent;
    public final TextView tvOk;
    public final TextView tvTitle;

    public InviteRuleBinding(LinearLayout rootView, TextView tvContent, TextView tvOk, TextView tvTitle) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static InviteRuleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InviteRuleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is attached only by the addView below, never during inflation; that call throws
        // if parent is null.
        View root = inflater.inflate(R.layout.dialog_invite_rule, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static InviteRuleBinding bind(View root) {
        // tv_title comes from com.xjaw.lkjs.R, while tv_content and tv_ok come from this module's
        // R.
        return new InviteRuleBinding((LinearLayout) root,
                Bindings.find(root, R.id.tv_content),
                Bindings.find(root, R.id.tv_ok),
                Bindings.find(root, com.xjaw.lkjs.R.id.tv_title));
    }
}
