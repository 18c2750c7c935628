/*
 * Binds dialog_one_key_hi: close and more icons, two RecyclerViews and a confirm label. inflate
 * creates the tree, bind looks up each id, and the constructor keeps the references as final
 * fields for the life of that tree.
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

/** View binding for res/layout/dialog_one_key_hi.xml, written as the generated ones are. */
public final class DialogOneKeyHiBinding {
    public final LinearLayout rootView;
    public final ImageView ivClose;
    public final ImageView ivMore;
    /**
     * Neither RecyclerView gets an adapter or layout manager from this class.
     */
    public final RecyclerView rvContent;
    public final RecyclerView rvUser;
    public final TextView tvConfirm;

    /**
     * ivClose and ivMore are both ImageView, and rvContent and rvUser are both RecyclerView, so
     * swapping either pair in bind compiles but binds each list or icon to the wrong view.
     */
    public DialogOneKeyHiBinding(LinearLayout rootView, ImageView ivClose, ImageView ivMore, RecyclerView rvContent, RecyclerView rvUser, TextView tvConfirm) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivMore = ivMore;
        this.rvContent = rvContent;
        this.rvUser = rvUser;
        this.tvConfirm = tvConfirm;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogOneKeyHiBinding inflate(LayoutInflater inflater) {
        // No parent: the root's layout_ attributes are ignored and it is not attached.
        return inflate(inflater, null, false);
    }

    public static DialogOneKeyHiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching is done on the next line.
        View root = inflater.inflate(R.layout.dialog_one_key_hi, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogOneKeyHiBinding bind(View root) {
        // Throws ClassCastException if the root is not a LinearLayout.
        return new DialogOneKeyHiBinding((LinearLayout) root,
                Bindings.find(root, R.id.iv_close),
                Bindings.find(root, R.id.iv_more),
                Bindings.find(root, R.id.rv_content),
                Bindings.find(root, R.id.rv_user),
                Bindings.find(root, R.id.tv_confirm));
    }
}
