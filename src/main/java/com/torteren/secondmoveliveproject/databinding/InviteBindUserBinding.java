/*
 * Holds the views of the user-binding dialog: id and phone fields, a close icon, cancel and
 * confirm texts, and a title. inflate builds the tree from the layout and passes the root to bind,
 * which finds each child by id and builds the instance. All fields are final, so a binding never
 * changes the views it points to.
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

/** View binding for res/layout/dialog_invite_bind_user.xml, written as the generated ones are. */
public final class InviteBindUserBinding {
    public final ConstraintLayout rootView;
    public final EditText etId;
    public final EditText etPhone;
    public final ImageView ivClose;
    public final TextView tvCancel;
    public final TextView tvConfirm;
    public final TextView tvTitle;

    /**
     * Three TextView and two EditText parameters sit side by side, so swapping two of them in a
     * call still compiles; keep this order in step with bind.
     */
    public InviteBindUserBinding(ConstraintLayout rootView, EditText etId, EditText etPhone, ImageView ivClose, TextView tvCancel, TextView tvConfirm, TextView tvTitle) {
        this.rootView = rootView;
        this.etId = etId;
        this.etPhone = etPhone;
        this.ivClose = ivClose;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static InviteBindUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InviteBindUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is never attached during inflation. When attachToParent is true it is added
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_invite_bind_user, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static InviteBindUserBinding bind(View root) {
        // The root must be a ConstraintLayout or this cast throws. tv_title is resolved from
        // com.xjaw.lkjs.R, while every other id here comes from this module's R.
        return new InviteBindUserBinding((ConstraintLayout) root,
                Bindings.find(root, R.id.et_id),
                Bindings.find(root, R.id.et_phone),
                Bindings.find(root, R.id.iv_close),
                Bindings.find(root, R.id.tv_cancel),
                Bindings.find(root, R.id.tv_confirm),
                Bindings.find(root, com.xjaw.lkjs.R.id.tv_title));
    }
}
