/*
 * Binds dialog_destiny_pool_catch_reply: a cancel label, an avatar, a name, a content label beside
 * an editable content field, a total label, an image and an OK label. inflate builds the tree,
 * bind resolves every id, and the constructor keeps the nine references for the life of that tree.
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

/** View binding for res/layout/dialog_destiny_pool_catch_reply.xml, written as the generated ones are. */
public final class DialogDestinyReplyBinding {
    public final LinearLayout rootView;
    public final TextView tvCancel;
    public final ImageView ivAvatar;
    public final TextView tvName;
    /**
     * A TextView found by tv_content, separate from the EditText etContent found by et_content on
     * the next line.
     */
    public final TextView tvContent;
    public final EditText etContent;
    public final TextView tvTotal;
    public final ImageView ivImage;
    public final TextView tvOk;

    /**
     * Five TextView parameters appear in this signature, so the argument order in bind alone
     * decides which id lands in which field.
     */
    public DialogDestinyReplyBinding(LinearLayout rootView, TextView tvCancel, ImageView ivAvatar, TextView tvName, TextView tvContent, EditText etContent, TextView tvTotal, ImageView ivImage, TextView tvOk) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvContent = tvContent;
        this.etContent = etContent;
        this.tvTotal = tvTotal;
        this.ivImage = ivImage;
        this.tvOk = tvOk;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogDestinyReplyBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root without container layout params and unattached.
        return inflate(inflater, null, false);
    }

    public static DialogDestinyReplyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is the next line's job.
        View root = inflater.inflate(R.layout.dialog_destiny_pool_catch_reply, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogDestinyReplyBinding bind(View root) {
        // ClassCastException if the layout's root element is not a LinearLayout.
        return new DialogDestinyReplyBinding((LinearLayout) root,
                Bindings.find(root, R.id.tv_cancel),
                Bindings.find(root, R.id.iv_avatar),
                Bindings.find(root, R.id.tv_name),
                Bindings.find(root, R.id.tv_content),
                Bindings.find(root, R.id.et_content),
                Bindings.find(root, R.id.tv_total),
                Bindings.find(root, R.id.iv_image),
                Bindings.find(root, R.id.tv_ok));
    }
}
