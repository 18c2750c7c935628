/*
 * Binds the activity_one_key_hi_group_set layout: a back image, three more image views, three
 * RecyclerViews, an ll_empty container and four text views. An instance comes from inflate or
 * bind. bind resolves all twelve children by id with Bindings.find, so an id missing from the
 * layout throws a NullPointerException that names the resource, and no field is ever left null.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/activity_one_key_hi_group_set.xml, written as the generated ones are. */
public final class ActivityOneKeyHiGroupSetBinding {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    public final ImageView ivText;
    public final ImageView ivVoice;
    public final ImageView ivImage;
    public final RecyclerView rvText;
    public final RecyclerView rvVoice;
    public final RecyclerView rvImage;
    public final LinearLayout llEmpty;
    public final TextView tvAdd;
    public final TextView tvLast;
    public final TextView tvJump;
    public final TextView tvNext;

    public ActivityOneKeyHiGroupSetBinding(LinearLayout rootView, ImageView ivBack, ImageView ivText, ImageView ivVoice, ImageView ivImage, RecyclerView rvText, RecyclerView rvVoice, RecyclerView rvImage, LinearLayout llEmpty, TextView tvAdd, TextView tvLast, TextView tvJump, TextView tvNext) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivText = ivText;
        this.ivVoice = ivVoice;
        this.ivImage = ivImage;
        this.rvText = rvText;
        this.rvVoice = rvVoice;
        this.rvImage = rvImage;
        this.llEmpty = llEmpty;
        this.tvAdd = tvAdd;
        this.tvLast = tvLast;
        this.tvJump = tvJump;
        this.tvNext = tvNext;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityOneKeyHiGroupSetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOneKeyHiGroupSetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is supplied with attachToRoot false, which lets parent shape the root's
        // layout params while leaving attachment to the check below.
        View root = inflater.inflate(R.layout.activity_one_key_hi_group_set, parent, false);
        // Adds the view by hand only when asked; with attachToParent true, a null parent fails
        // here.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * The argument order must match the constructor's parameter order. Each Bindings.find result
     * is cast to its parameter's type at this call, so an id that names a view of another type
     * throws ClassCastException here.
     */
    public static ActivityOneKeyHiGroupSetBinding bind(View root) {
        return new ActivityOneKeyHiGroupSetBinding((LinearLayout) root,
                Bindings.find(root, R.id.iv_back),
                Bindings.find(root, R.id.iv_text),
                Bindings.find(root, R.id.iv_voice),
                Bindings.find(root, R.id.iv_image),
                Bindings.find(root, R.id.rv_text),
                Bindings.find(root, R.id.rv_voice),
                Bindings.find(root, R.id.rv_image),
                Bindings.find(root, R.id.ll_empty),
                Bindings.find(root, R.id.tv_add),
                Bindings.find(root, R.id.tv_last),
                Bindings.find(root, R.id.tv_jump),
                Bindings.find(root, R.id.tv_next));
    }
}
