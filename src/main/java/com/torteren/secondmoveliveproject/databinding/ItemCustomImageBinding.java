/*
 * Holds one image item's views: a delete icon, the image and a status text. inflate builds the
 * view from its layout and passes the root to bind, which finds the three children by id.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/item_custom_image.xml, written as the generated ones are. */
public final class ItemCustomImageBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivDel;
    /**
     * ivImg is an ImageFilterView from the ConstraintLayout utils package, not a plain ImageView,
     * so the layout must use that class at iv_img.
     */
    public final ImageFilterView ivImg;
    public final TextView tvStatus;

    public ItemCustomImageBinding(ConstraintLayout rootView, ImageView ivDel, ImageFilterView ivImg, TextView tvStatus) {
        this.rootView = rootView;
        this.ivDel = ivDel;
        this.ivImg = ivImg;
        this.tvStatus = tvStatus;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemCustomImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCustomImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the item comes back unattached but inflated against parent's
        // layout params, ready for the caller to add.
        View root = inflater.inflate(R.layout.item_custom_image, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemCustomImageBinding bind(View root) {
        // The root must be a ConstraintLayout or this cast throws ClassCastException.
        return new ItemCustomImageBinding((ConstraintLayout) root,
                Bindings.find(root, R.id.iv_del),
                Bindings.find(root, R.id.iv_img),
                Bindings.find(root, R.id.tv_status));
    }
}
