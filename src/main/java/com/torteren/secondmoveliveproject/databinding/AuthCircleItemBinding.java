/*
 * Holds the views of an item_circle_authetication row: a ConstraintLayout root with an img_add
 * image, a ShapeableImageView cover, an iv_del image and an ll_create RelativeLayout. An instance
 * comes from inflate, which inflates the row and calls bind, or from bind on a view inflated
 * elsewhere. Every child is required, because bind resolves each one through Bindings.find.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/item_circle_authetication.xml, written as the generated ones are. */
public final class AuthCircleItemBinding {
    public final ConstraintLayout rootView;
    public final ImageView imgAdd;
    public final ShapeableImageView ivCover;
    public final ImageView ivDel;
    public final RelativeLayout llCreate;

    public AuthCircleItemBinding(ConstraintLayout rootView, ImageView imgAdd, ShapeableImageView ivCover, ImageView ivDel, RelativeLayout llCreate) {
        this.rootView = rootView;
        this.imgAdd = imgAdd;
        this.ivCover = ivCover;
        this.ivDel = ivDel;
        this.llCreate = llCreate;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AuthCircleItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent with attachToParent false gives the root layout params from parent without
     * adding it; true adds it at once through addView.
     */
    public static AuthCircleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_circle_authetication, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * The root cast fails with ClassCastException if the view is not a ConstraintLayout. Each
     * child lookup throws NullPointerException if its id is absent.
     */
    public static AuthCircleItemBinding bind(View root) {
        return new AuthCircleItemBinding((ConstraintLayout) root,
                Bindings.find(root, R.id.img_add),
                Bindings.find(root, R.id.iv_cover),
                Bindings.find(root, R.id.iv_del),
                Bindings.find(root, R.id.ll_create));
    }
}
