/*
 * Holds the gift-request dialog's views: a content field, an image, share and submit texts, and a
 * title, under a LinearLayout root. inflate builds the tree and passes the root to bind, which
 * finds each child by id and builds one immutable holder.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/dialog_want_gift_content.xml, written as the generated ones are. */
public final class WantGiftBinding {
    public final LinearLayout rootView;
    public final EditText etContent;
    /**
     * ivImage is an ImageFilterView, so the layout must use that class at iv_image.
     */
    public final ImageFilterView ivImage;
    public final TextView tvShare;
    public final TextView tvSubmit;
    public final TextView tvTitle;

    /**
     * tvShare, tvSubmit and tvTitle share the TextView type, so their order in bind is what keeps
     * each in its field.
     */
    public WantGiftBinding(LinearLayout rootView, EditText etContent, ImageFilterView ivImage, TextView tvShare, TextView tvSubmit, TextView tvTitle) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.ivImage = ivImage;
        this.tvShare = tvShare;
        this.tvSubmit = tvSubmit;
        this.tvTitle = tvTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static WantGiftBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WantGiftBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; the addView below runs only when attachToParent is true
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_want_gift_content, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static WantGiftBinding bind(View root) {
        // tv_title is resolved from this module's R here, not from com.xjaw.lkjs.R as in the
        // invite dialogs.
        return new WantGiftBinding((LinearLayout) root,
                Bindings.find(root, R.id.et_content),
                Bindings.find(root, R.id.iv_image),
                Bindings.find(root, R.id.tv_share),
                Bindings.find(root, R.id.tv_submit),
                Bindings.find(root, R.id.tv_title));
    }
}
