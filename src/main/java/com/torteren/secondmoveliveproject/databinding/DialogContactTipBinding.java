/*
 * Binds dialog_contact_tip, exposing the content text, a primary action and a cancel label as
 * final fields; bind sets them after inflate creates the tree.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/dialog_contact_tip.xml, written as the generated ones are. */
public final class DialogContactTipBinding {
    public final LinearLayout rootView;
    public final TextView tvContent;
    /**
     * Typed TextView, so only TextView methods are reachable without a cast, whatever widget the
     * layout declares under btn_primary.
     */
    public final TextView btnPrimary;
    public final TextView tvCancel;

    /**
     * All three child parameters are TextView; reordering them in bind would compile and silently
     * mix up content, primary action and cancel.
     */
    public DialogContactTipBinding(LinearLayout rootView, TextView tvContent, TextView btnPrimary, TextView tvCancel) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.btnPrimary = btnPrimary;
        this.tvCancel = tvCancel;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogContactTipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogContactTipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so attaching happens only through addView on the next line.
        View root = inflater.inflate(R.layout.dialog_contact_tip, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogContactTipBinding bind(View root) {
        // Requires a LinearLayout root, or the cast throws ClassCastException.
        return new DialogContactTipBinding((LinearLayout) root,
                Bindings.find(root, R.id.tv_content),
                Bindings.find(root, R.id.btn_primary),
                Bindings.find(root, R.id.tv_cancel));
    }
}
