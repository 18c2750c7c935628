/*
 * Holds the views of the dialog_zone_sign layout so code reaches them as fields instead of looking
 * each one up by id. The inflate overloads build the view tree from the layout, and both end in
 * bind, which casts the root and finds the six child views by their ids.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/dialog_zone_sign.xml, written as the generated ones are. */
public final class ZoneSignBinding {
    public final LinearLayout rootView;
    public final EditText etContent;
    public final ImageFilterView ivImage;
    public final TextView tvCancel;
    public final TextView tvOk;
    public final TextView tvTotal;
    public final View vLayer;

    public ZoneSignBinding(LinearLayout rootView, EditText etContent, ImageFilterView ivImage, TextView tvCancel, TextView tvOk, TextView tvTotal, View vLayer) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.ivImage = ivImage;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
        this.tvTotal = tvTotal;
        this.vLayer = vLayer;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ZoneSignBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated unattached and then added by hand, because inflating with
     * attach set would make inflate return the parent, and bind would then get the parent instead
     * of the layout's root.
     */
    public static ZoneSignBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_zone_sign, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ZoneSignBinding bind(View root) {
        // The layout's root must be a LinearLayout, or this cast throws.
        return new ZoneSignBinding((LinearLayout) root,
                Bindings.find(root, R.id.et_content),
                Bindings.find(root, R.id.iv_image),
                Bindings.find(root, R.id.tv_cancel),
                Bindings.find(root, R.id.tv_ok),
                Bindings.find(root, R.id.tv_total),
                Bindings.find(root, R.id.v_layer));
    }
}
