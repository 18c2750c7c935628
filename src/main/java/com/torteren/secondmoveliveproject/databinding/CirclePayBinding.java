/*
 * Holds typed references to the views of the circle_pay layout so callers reach them without
 * repeated id lookups. Either inflate overload builds the view tree and hands its root to bind,
 * which looks up each child by its id and passes them to the constructor. The fields never change
 * after that, so one instance stays tied to one view tree.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/circle_pay.xml, written as the generated ones are. */
public final class CirclePayBinding {
    public final LinearLayout rootView;
    public final TextView tvCancel;
    public final TextView tvConfirm;
    public final ImageView ivOpenPay;
    public final LinearLayout llImage;
    public final TextView tvTextImage;
    public final EditText etTotal;
    public final EditText etPrice;
    public final CheckBox cbImage;

    /**
     * Arguments are matched by position only: tvCancel and tvConfirm are both TextView, and
     * etTotal and etPrice are both EditText, so swapping either pair in bind still compiles but
     * wires the wrong view to the field.
     */
    public CirclePayBinding(LinearLayout rootView, TextView tvCancel, TextView tvConfirm, ImageView ivOpenPay, LinearLayout llImage, TextView tvTextImage, EditText etTotal, EditText etPrice, CheckBox cbImage) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.ivOpenPay = ivOpenPay;
        this.llImage = llImage;
        this.tvTextImage = tvTextImage;
        this.etTotal = etTotal;
        this.etPrice = etPrice;
        this.cbImage = cbImage;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CirclePayBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's layout_ attributes are ignored and the view is attached nowhere.
        return inflate(inflater, null, false);
    }

    public static CirclePayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent only supplies layout params, and the next
        // line adds the view itself; a true attachToParent with a null parent throws
        // NullPointerException there.
        View root = inflater.inflate(R.layout.circle_pay, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CirclePayBinding bind(View root) {
        // The cast assumes the layout's top element is a LinearLayout; any other root type throws
        // ClassCastException.
        return new CirclePayBinding((LinearLayout) root,
                Bindings.find(root, R.id.tv_cancel),
                Bindings.find(root, R.id.tv_confirm),
                Bindings.find(root, R.id.iv_open_pay),
                Bindings.find(root, R.id.ll_image),
                Bindings.find(root, R.id.tv_text_image),
                Bindings.find(root, R.id.et_total),
                Bindings.find(root, R.id.et_price),
                Bindings.find(root, R.id.cb_image));
    }
}
