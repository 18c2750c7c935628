/*
 * Holds the content label and send action of dialog_gift next to the root; bind sets all three
 * once after inflate builds the tree.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/dialog_gift.xml, written as the generated ones are. */
public final class DialogGiftBinding {
    public final LinearLayout rootView;
    public final TextView tvContent;
    /**
     * Typed TextView; since Button extends TextView, a Button under btn_send also fits, but only
     * TextView methods are visible here.
     */
    public final TextView btnSend;

    /**
     * tvContent and btnSend share a type, so their order in bind must follow this signature.
     */
    public DialogGiftBinding(LinearLayout rootView, TextView tvContent, TextView btnSend) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.btnSend = btnSend;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogGiftBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogGiftBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false; the next line adds the view to a non-null parent when requested.
        View root = inflater.inflate(R.layout.dialog_gift, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogGiftBinding bind(View root) {
        // ClassCastException if the root element is not a LinearLayout.
        return new DialogGiftBinding((LinearLayout) root,
                Bindings.find(root, R.id.tv_content),
                Bindings.find(root, R.id.btn_send));
    }
}
