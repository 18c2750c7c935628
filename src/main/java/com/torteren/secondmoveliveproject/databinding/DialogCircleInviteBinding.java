/*
 * Exposes the dialog_circle_invite views (a title, content text, an inner invite container and a
 * copy label) as final fields, set once through inflate and bind.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/dialog_circle_invite.xml, written as the generated ones are. */
public final class DialogCircleInviteBinding {
    public final LinearLayout rootView;
    public final TextView tvTitle;
    public final TextView tvContent;
    /**
     * A LinearLayout found by invite_layout inside the tree, distinct from rootView.
     */
    public final LinearLayout inviteLayout;
    public final TextView tvCopy;

    /**
     * tvTitle, tvContent and tvCopy share a type, so bind must pass them in exactly this order.
     */
    public DialogCircleInviteBinding(LinearLayout rootView, TextView tvTitle, TextView tvContent, LinearLayout inviteLayout, TextView tvCopy) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.inviteLayout = inviteLayout;
        this.tvCopy = tvCopy;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogCircleInviteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogCircleInviteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only sets the root's layout params here; adding to it is done on the
        // next line, and attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_circle_invite, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogCircleInviteBinding bind(View root) {
        // Fails with ClassCastException if the layout's root element is not a LinearLayout.
        return new DialogCircleInviteBinding((LinearLayout) root,
                Bindings.find(root, R.id.tv_title),
                Bindings.find(root, R.id.tv_content),
                Bindings.find(root, R.id.invite_layout),
                Bindings.find(root, R.id.tv_copy));
    }
}
