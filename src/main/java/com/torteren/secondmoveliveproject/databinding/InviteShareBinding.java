/*
 * Holds the share dialog's views: a code container, left and right RelativeLayouts, two plain
 * Views and a title, all under a LinearLayout root. inflate creates the tree and passes the root
 * to bind, which finds each child by id and builds the holder.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/dialog_invite_share.xml, written as the generated ones are. */
public final class InviteShareBinding {
    public final LinearLayout rootView;
    public final LinearLayout llCode;
    public final RelativeLayout rlLeft;
    public final RelativeLayout rlRight;
    public final TextView tvTitle;
    /**
     * vLeft and vRight are typed as plain View, so only View members are reachable through them
     * without a cast.
     */
    public final View vLeft;
    public final View vRight;

    /**
     * rlLeft and rlRight share a type, as do vLeft and vRight, so a swapped pair in bind would
     * still compile.
     */
    public InviteShareBinding(LinearLayout rootView, LinearLayout llCode, RelativeLayout rlLeft, RelativeLayout rlRight, TextView tvTitle, View vLeft, View vRight) {
        this.rootView = rootView;
        this.llCode = llCode;
        this.rlLeft = rlLeft;
        this.rlRight = rlRight;
        this.tvTitle = tvTitle;
        this.vLeft = vLeft;
        this.vRight = vRight;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static InviteShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InviteShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false and attaching happens below, which needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_invite_share, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static InviteShareBinding bind(View root) {
        // The argument order here must match the constructor. tv_title is the only id taken from
        // com.xjaw.lkjs.R.
        return new InviteShareBinding((LinearLayout) root,
                Bindings.find(root, R.id.ll_code),
                Bindings.find(root, R.id.rl_left),
                Bindings.find(root, R.id.rl_right),
                Bindings.find(root, com.xjaw.lkjs.R.id.tv_title),
                Bindings.find(root, R.id.v_left),
                Bindings.find(root, R.id.v_right));
    }
}
