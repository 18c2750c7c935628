/*
 * Binds an item_circle row: a ConstraintLayout root with a Group, img_add and iv_arrow images, an
 * ImageFilterView cover, an ll_create LinearLayout and four text views. inflate creates the row
 * and calls bind; bind casts the root and resolves the nine children in constructor order through
 * Bindings.find. An id missing from the layout throws a NullPointerException naming it.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/item_circle.xml, written as the generated ones are. */
public final class CircleItemBinding {
    public final ConstraintLayout rootView;
    /**
     * A ConstraintLayout Group, so setting its visibility applies to every view it references.
     */
    public final Group groupMain;
    public final ImageView imgAdd;
    public final ImageView ivArrow;
    /**
     * Typed as ImageFilterView, so the iv_cover view must be that class or a subclass for bind's
     * cast to succeed.
     */
    public final ImageFilterView ivCover;
    public final LinearLayout llCreate;
    public final TextView tvPay;
    public final TextView tvTitle;
    public final TextView tvUpdateCount;
    public final TextView tvUpdateTip;

    public CircleItemBinding(ConstraintLayout rootView, Group groupMain, ImageView imgAdd, ImageView ivArrow, ImageFilterView ivCover, LinearLayout llCreate, TextView tvPay, TextView tvTitle, TextView tvUpdateCount, TextView tvUpdateTip) {
        this.rootView = rootView;
        this.groupMain = groupMain;
        this.imgAdd = imgAdd;
        this.ivArrow = ivArrow;
        this.ivCover = ivCover;
        this.llCreate = llCreate;
        this.tvPay = tvPay;
        this.tvTitle = tvTitle;
        this.tvUpdateCount = tvUpdateCount;
        this.tvUpdateTip = tvUpdateTip;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CircleItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only shapes the layout params here; the next line attaches the row when asked.
        View root = inflater.inflate(R.layout.item_circle, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CircleItemBinding bind(View root) {
        // tvTitle is resolved with the id constant from com.xjaw.lkjs.R; that constant must match
        // the tv_title id in item_circle, or the lookup throws.
        return new CircleItemBinding((ConstraintLayout) root,
                Bindings.find(root, R.id.group_main),
                Bindings.find(root, R.id.img_add),
                Bindings.find(root, R.id.iv_arrow),
                Bindings.find(root, R.id.iv_cover),
                Bindings.find(root, R.id.ll_create),
                Bindings.find(root, R.id.tv_pay),
                Bindings.find(root, com.xjaw.lkjs.R.id.tv_title),
                Bindings.find(root, R.id.tv_update_count),
                Bindings.find(root, R.id.tv_update_tip));
    }
}
