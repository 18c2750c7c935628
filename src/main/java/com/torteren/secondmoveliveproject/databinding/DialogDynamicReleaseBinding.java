/*
 * Binds dialog_dynamic_release, holding a close label, a text field, a RecyclerView and a submit
 * label, all resolved once by bind after inflation and fixed for the binding's lifetime.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/dialog_dynamic_release.xml, written as the generated ones are. */
public final class DialogDynamicReleaseBinding {
    public final LinearLayout rootView;
    /**
     * Typed TextView; the view under iv_close must be a TextView or the lookup fails at run time.
     */
    public final TextView ivClose;
    public final EditText etContent;
    /**
     * Nothing in this class sets an adapter or layout manager on this RecyclerView.
     */
    public final RecyclerView recyImageView;
    public final TextView tvSubmit;

    /**
     * ivClose and tvSubmit are both TextView, so swapping them in bind would compile but bind each
     * to the other's view.
     */
    public DialogDynamicReleaseBinding(LinearLayout rootView, TextView ivClose, EditText etContent, RecyclerView recyImageView, TextView tvSubmit) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.etContent = etContent;
        this.recyImageView = recyImageView;
        this.tvSubmit = tvSubmit;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogDynamicReleaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogDynamicReleaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation; the following line attaches only when attachToParent is true and
        // parent is non-null.
        View root = inflater.inflate(R.layout.dialog_dynamic_release, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogDynamicReleaseBinding bind(View root) {
        // The cast requires the layout's root to be a LinearLayout.
        return new DialogDynamicReleaseBinding((LinearLayout) root,
                Bindings.find(root, R.id.iv_close),
                Bindings.find(root, R.id.et_content),
                Bindings.find(root, R.id.recy_image_view),
                Bindings.find(root, R.id.tv_submit));
    }
}
