/*
 * Binds dialog_one_key_hi_girl, exposing only a close icon and a user RecyclerView besides the
 * root; bind resolves both once after inflation.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/dialog_one_key_hi_girl.xml, written as the generated ones are. */
public final class DialogOneKeyHiGirlBinding {
    public final LinearLayout rootView;
    public final ImageView ivClose;
    /**
     * Found by rv_user; no adapter or layout manager is set on it in this class.
     */
    public final RecyclerView rvUser;

    /**
     * The two child parameters differ in type, so a swap in bind would not compile.
     */
    public DialogOneKeyHiGirlBinding(LinearLayout rootView, ImageView ivClose, RecyclerView rvUser) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvUser = rvUser;
    }

    public LinearLayout getRoot() {
        // Returns the top LinearLayout, which is the view to attach or show.
        return rootView;
    }

    public static DialogOneKeyHiGirlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogOneKeyHiGirlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; the next line adds the view when attachToParent is true,
        // and a null parent there throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_one_key_hi_girl, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogOneKeyHiGirlBinding bind(View root) {
        // ClassCastException if the root element is not a LinearLayout.
        return new DialogOneKeyHiGirlBinding((LinearLayout) root,
                Bindings.find(root, R.id.iv_close),
                Bindings.find(root, R.id.rv_user));
    }
}
