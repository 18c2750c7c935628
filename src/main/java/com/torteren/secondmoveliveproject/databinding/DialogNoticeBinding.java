/*
 * Binds dialog_notice, giving typed access to its title, content text and primary action. The path
 * is always inflate, then bind, then the constructor, and the fields stay fixed to that tree.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/dialog_notice.xml, written as the generated ones are. */
public final class DialogNoticeBinding {
    public final LinearLayout rootView;
    public final TextView tvTitle;
    public final TextView tvContent;
    /**
     * Typed TextView, so the view under btn_primary must be a TextView or one of its subclasses.
     */
    public final TextView btnPrimary;

    /**
     * All three child parameters are TextView; bind must pass title, content and primary action in
     * this order or they are silently mixed up.
     */
    public DialogNoticeBinding(LinearLayout rootView, TextView tvTitle, TextView tvContent, TextView btnPrimary) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.btnPrimary = btnPrimary;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogNoticeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; the next line attaches it when asked, which then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_notice, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogNoticeBinding bind(View root) {
        // ClassCastException if the layout's root element is not a LinearLayout.
        return new DialogNoticeBinding((LinearLayout) root,
                Bindings.find(root, R.id.tv_title),
                Bindings.find(root, R.id.tv_content),
                Bindings.find(root, R.id.btn_primary));
    }
}
