/*
 * Holds one image item's views: the image, a delete icon and an inner RelativeLayout, under a
 * RelativeLayout root. inflate builds the item and passes the root to bind, which finds the
 * children by id and fills the holder, reusing the root for one field.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/item_image_add_new.xml, written as the generated ones are. */
public final class ItemImageAddNewBinding {
    public final RelativeLayout rootView;
    public final ImageFilterView img;
    public final ImageView ivDelete;
    /**
     * itemLayout is the root itself, because bind passes root for both it and rootView.
     */
    public final RelativeLayout itemLayout;
    public final RelativeLayout rlTemp;

    /**
     * rootView, itemLayout and rlTemp share the RelativeLayout type, so a swap between them in
     * bind would compile.
     */
    public ItemImageAddNewBinding(RelativeLayout rootView, ImageFilterView img, ImageView ivDelete, RelativeLayout itemLayout, RelativeLayout rlTemp) {
        this.rootView = rootView;
        this.img = img;
        this.ivDelete = ivDelete;
        this.itemLayout = itemLayout;
        this.rlTemp = rlTemp;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ItemImageAddNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemImageAddNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is never attached while inflating; a true attachToParent adds it below and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_image_add_new, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemImageAddNewBinding bind(View root) {
        // The fourth argument is root rather than a lookup, which makes itemLayout the same view
        // as rootView.
        return new ItemImageAddNewBinding((RelativeLayout) root,
                Bindings.find(root, R.id.img),
                Bindings.find(root, R.id.iv_delete),
                (RelativeLayout) root,
                Bindings.find(root, R.id.rl_temp));
    }
}
