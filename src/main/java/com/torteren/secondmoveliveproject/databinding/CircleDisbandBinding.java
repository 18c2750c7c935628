/*
 * Binds the circle_disband layout: a LinearLayout root with an et_phone EditText, a tv_get text
 * view, a code_input EditText and tv_cancel and confirm_button text views. Callers get an instance
 * from inflate, which delegates to bind, or from bind directly. bind resolves all five children by
 * id and throws on the first missing one.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/circle_disband.xml, written as the generated ones are. */
public final class CircleDisbandBinding {
    public final LinearLayout rootView;
    public final EditText etPhone;
    public final TextView tvGet;
    public final EditText codeInput;
    public final TextView tvCancel;
    /**
     * Typed as a TextView, so the confirm_button view in the layout must be a TextView or a
     * subclass for bind's cast to succeed.
     */
    public final TextView confirmButton;

    public CircleDisbandBinding(LinearLayout rootView, EditText etPhone, TextView tvGet, EditText codeInput, TextView tvCancel, TextView confirmButton) {
        this.rootView = rootView;
        this.etPhone = etPhone;
        this.tvGet = tvGet;
        this.codeInput = codeInput;
        this.tvCancel = tvCancel;
        this.confirmButton = confirmButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CircleDisbandBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleDisbandBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params but the root is attached only on request, on the next
        // line.
        View root = inflater.inflate(R.layout.circle_disband, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CircleDisbandBinding bind(View root) {
        // Throws ClassCastException if root is not a LinearLayout.
        return new CircleDisbandBinding((LinearLayout) root,
                Bindings.find(root, R.id.et_phone),
                Bindings.find(root, R.id.tv_get),
                Bindings.find(root, R.id.code_input),
                Bindings.find(root, R.id.tv_cancel),
                Bindings.find(root, R.id.confirm_button));
    }
}
