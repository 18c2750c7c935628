/*
 * Holds the red-pack form's views: a back text, a title, a receiver row with its text, a count row
 * with its field, diamond and content fields, and a release text. inflate builds the tree and
 * passes the root to bind. bind finds each child by id and reuses the root as llRoot.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/red_pack_activity.xml, written as the generated ones are. */
public final class RedPackActivityBinding {
    public final LinearLayout rootView;
    /**
     * llRoot is the same object as rootView, because bind passes the root for both.
     */
    public final LinearLayout llRoot;
    /**
     * ivBack is typed TextView, so the layout must put a TextView, or a subclass, at iv_back.
     */
    public final TextView ivBack;
    public final TextView tvTitle;
    public final LinearLayout llRpReceiver;
    public final TextView tvRpReceiver;
    public final LinearLayout llRpCount;
    /**
     * etRpCount has a container field in llRpCount, while etRpDiamond and etContent have none. All
     * three share the EditText type, so their order in bind matters.
     */
    public final EditText etRpCount;
    public final EditText etRpDiamond;
    public final EditText etContent;
    public final TextView tvRelease;

    /**
     * Eleven parameters, many of them TextView, LinearLayout or EditText, so a swap in bind still
     * compiles.
     */
    public RedPackActivityBinding(LinearLayout rootView, LinearLayout llRoot, TextView ivBack, TextView tvTitle, LinearLayout llRpReceiver, TextView tvRpReceiver, LinearLayout llRpCount, EditText etRpCount, EditText etRpDiamond, EditText etContent, TextView tvRelease) {
        this.rootView = rootView;
        this.llRoot = llRoot;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.llRpReceiver = llRpReceiver;
        this.tvRpReceiver = tvRpReceiver;
        this.llRpCount = llRpCount;
        this.etRpCount = etRpCount;
        this.etRpDiamond = etRpDiamond;
        this.etContent = etContent;
        this.tvRelease = tvRelease;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RedPackActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RedPackActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false and the view is added below only when asked, which throws
        // on a null parent.
        View root = inflater.inflate(R.layout.red_pack_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static RedPackActivityBinding bind(View root) {
        // The second argument reuses root. tv_title is taken from this module's R, unlike the
        // invite dialogs that use com.xjaw.lkjs.R.
        return new RedPackActivityBinding((LinearLayout) root,
                (LinearLayout) root,
                Bindings.find(root, R.id.iv_back),
                Bindings.find(root, R.id.tv_title),
                Bindings.find(root, R.id.ll_rp_receiver),
                Bindings.find(root, R.id.tv_rp_receiver),
                Bindings.find(root, R.id.ll_rp_count),
                Bindings.find(root, R.id.et_rp_count),
                Bindings.find(root, R.id.et_rp_diamond),
                Bindings.find(root, R.id.et_content),
                Bindings.find(root, R.id.tv_release));
    }
}
