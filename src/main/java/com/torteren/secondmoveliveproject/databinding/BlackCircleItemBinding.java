/*
 * Binds an item_circle_black row: a ConstraintLayout root holding a Group, an img_add image, a
 * cover image, an ll_create RelativeLayout, two text views and a plain v_update View. inflate
 * creates the row and hands it to bind. bind casts the root and resolves the seven children
 * through Bindings.find, so any missing id stops construction with a NullPointerException.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.imageview.ShapeableImageView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/item_circle_black.xml, written as the generated ones are. */
public final class BlackCircleItemBinding {
    public final ConstraintLayout rootView;
    /**
     * A ConstraintLayout Group: changing its visibility applies to every view it references in the
     * layout.
     */
    public final Group groupMain;
    public final ImageView imgAdd;
    public final ShapeableImageView ivCover;
    public final RelativeLayout llCreate;
    public final TextView tvPay;
    public final TextView tvTitle;
    /**
     * Typed only as View, so it supports only generic View calls such as visibility or background.
     */
    public final View vUpdate;

    public BlackCircleItemBinding(ConstraintLayout rootView, Group groupMain, ImageView imgAdd, ShapeableImageView ivCover, RelativeLayout llCreate, TextView tvPay, TextView tvTitle, View vUpdate) {
        this.rootView = rootView;
        this.groupMain = groupMain;
        this.imgAdd = imgAdd;
        this.ivCover = ivCover;
        this.llCreate = llCreate;
        this.tvPay = tvPay;
        this.tvTitle = tvTitle;
        this.vUpdate = vUpdate;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BlackCircleItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlackCircleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps attachment under the flag below, while parent still supplies
        // layout params.
        View root = inflater.inflate(R.layout.item_circle_black, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * tvTitle is looked up with the id constant from com.xjaw.lkjs.R instead of this package's R,
     * so that constant must match the tv_title id in item_circle_black for the lookup to succeed.
     */
    public static BlackCircleItemBinding bind(View root) {
        return new BlackCircleItemBinding((ConstraintLayout) root,
                Bindings.find(root, R.id.group_main),
                Bindings.find(root, R.id.img_add),
                Bindings.find(root, R.id.iv_cover),
                Bindings.find(root, R.id.ll_create),
                Bindings.find(root, R.id.tv_pay),
                Bindings.find(root, com.xjaw.lkjs.R.id.tv_title),
                Bindings.find(root, R.id.v_update));
    }
}
