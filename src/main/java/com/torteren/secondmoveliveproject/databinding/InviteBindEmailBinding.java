/*
 * Holds the views of the email-entry dialog: an email field, a close icon, a confirm text and a
 * title. The two inflate methods build the view tree and pass its root to bind. bind looks up each
 * child by id and hands them to the constructor, so every way of getting an instance goes through
 * bind.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/dialog_invite_bind_email.xml, written as the generated ones are. */
public final class InviteBindEmailBinding {
    public final ConstraintLayout rootView;
    public final EditText etEmail;
    public final ImageView ivClose;
    public final TextView tvConfirm;
    public final TextView tvTitle;

    public InviteBindEmailBinding(ConstraintLayout rootView, EditText etEmail, ImageView ivClose, TextView tvConfirm, TextView tvTitle) {
        this.rootView = rootView;
        this.etEmail = etEmail;
        this.ivClose = ivClose;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static InviteBindEmailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InviteBindEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here and the view is attached by hand below, so parent only
        // supplies layout params. With attachToParent true, a null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_invite_bind_email, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static InviteBindEmailBinding bind(View root) {
        // A root of any other type fails this ConstraintLayout cast with ClassCastException. The
        // title id comes from the com.xjaw.lkjs R class, not this module's. Arguments are
        // positional, so their order must match the constructor's.
        return new InviteBindEmailBinding((ConstraintLayout) root,
                Bindings.find(root, R.id.et_email),
                Bindings.find(root, R.id.iv_close),
                Bindings.find(root, R.id.tv_confirm),
                Bindings.find(root, com.xjaw.lkjs.R.id.tv_title));
    }
}
