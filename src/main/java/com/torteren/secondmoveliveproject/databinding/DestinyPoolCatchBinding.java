/*
 * Binds dialog_destiny_pool_catch: a cancel label, an avatar, a name, a text field, a total label
 * and a second image. inflate creates the tree, bind pulls each child out by id, and the
 * constructor stores them in final fields, so one binding always maps to one tree.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/dialog_destiny_pool_catch.xml, written as the generated ones are. */
public final class DestinyPoolCatchBinding {
    public final LinearLayout rootView;
    public final TextView tvCancel;
    public final ImageView ivAvatar;
    public final TextView tvName;
    public final EditText etContent;
    public final TextView tvTotal;
    public final ImageView ivImage;

    /**
     * ivAvatar and ivImage are both ImageView and three parameters are TextView, so the argument
     * order in bind is the only thing tying each field to its id.
     */
    public DestinyPoolCatchBinding(LinearLayout rootView, TextView tvCancel, ImageView ivAvatar, TextView tvName, EditText etContent, TextView tvTotal, ImageView ivImage) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.etContent = etContent;
        this.tvTotal = tvTotal;
        this.ivImage = ivImage;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DestinyPoolCatchBinding inflate(LayoutInflater inflater) {
        // No parent means no layout params from a container and no attachment.
        return inflate(inflater, null, false);
    }

    public static DestinyPoolCatchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params; the next line adds the
        // view when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_destiny_pool_catch, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DestinyPoolCatchBinding bind(View root) {
        // A root that is not a LinearLayout throws ClassCastException here.
        return new DestinyPoolCatchBinding((LinearLayout) root,
                Bindings.find(root, R.id.tv_cancel),
                Bindings.find(root, R.id.iv_avatar),
                Bindings.find(root, R.id.tv_name),
                Bindings.find(root, R.id.et_content),
                Bindings.find(root, R.id.tv_total),
                Bindings.find(root, R.id.iv_image));
    }
}
