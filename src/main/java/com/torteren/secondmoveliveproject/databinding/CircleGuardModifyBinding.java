/*
 * Binds the activity_circle_guard_modify layout: three price EditTexts, a back image, an iv_guard
 * image, an ll_root RelativeLayout and a tv_save text view, under a LinearLayout root. An instance
 * comes from inflate or bind. bind resolves the seven children through Bindings.find, so each id
 * must exist in the layout.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/activity_circle_guard_modify.xml, written as the generated ones are. */
public final class CircleGuardModifyBinding {
    public final LinearLayout rootView;
    public final EditText etPriceForever;
    public final EditText etPriceMonth;
    public final EditText etPriceYear;
    public final ImageView ivBack;
    public final ImageView ivGuard;
    /**
     * Unlike bindings whose llRoot is the root itself, this is a RelativeLayout child found by the
     * ll_root id, so it is a different object from rootView.
     */
    public final RelativeLayout llRoot;
    public final TextView tvSave;

    public CircleGuardModifyBinding(LinearLayout rootView, EditText etPriceForever, EditText etPriceMonth, EditText etPriceYear, ImageView ivBack, ImageView ivGuard, RelativeLayout llRoot, TextView tvSave) {
        this.rootView = rootView;
        this.etPriceForever = etPriceForever;
        this.etPriceMonth = etPriceMonth;
        this.etPriceYear = etPriceYear;
        this.ivBack = ivBack;
        this.ivGuard = ivGuard;
        this.llRoot = llRoot;
        this.tvSave = tvSave;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CircleGuardModifyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleGuardModifyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent used only for layout params; the next line decides
        // attachment.
        View root = inflater.inflate(R.layout.activity_circle_guard_modify, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * ivBack is looked up with the id constant from com.xjaw.lkjs.R instead of this package's R,
     * so that constant must match the back image id in this layout. All other ids come from this
     * package's R.
     */
    public static CircleGuardModifyBinding bind(View root) {
        return new CircleGuardModifyBinding((LinearLayout) root,
                Bindings.find(root, R.id.et_price_forever),
                Bindings.find(root, R.id.et_price_month),
                Bindings.find(root, R.id.et_price_year),
                Bindings.find(root, com.xjaw.lkjs.R.id.iv_back),
                Bindings.find(root, R.id.iv_guard),
                Bindings.find(root, R.id.ll_root),
                Bindings.find(root, R.id.tv_save));
    }
}
