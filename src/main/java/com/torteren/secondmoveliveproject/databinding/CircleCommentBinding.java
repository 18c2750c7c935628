/*
 * Binds the circle_comment layout: a LinearLayout root with tv_send, iv_photo, an et_reply_content
 * EditText and tv_count. Instances come from inflate, which inflates and then calls bind, or from
 * bind on an existing root. bind requires each of the four ids and throws on the first one that is
 * missing.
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

/** View binding for res/layout/circle_comment.xml, written as the generated ones are. */
public final class CircleCommentBinding {
    public final LinearLayout rootView;
    public final TextView tvSend;
    public final ImageView ivPhoto;
    /**
     * Typed as EditText, so bind's cast fails if the et_reply_content view is only a TextView.
     */
    public final EditText etReplyContent;
    public final TextView tvCount;

    public CircleCommentBinding(LinearLayout rootView, TextView tvSend, ImageView ivPhoto, EditText etReplyContent, TextView tvCount) {
        this.rootView = rootView;
        this.tvSend = tvSend;
        this.ivPhoto = ivPhoto;
        this.etReplyContent = etReplyContent;
        this.tvCount = tvCount;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CircleCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CircleCommentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that addView on the next line is the only place the root joins
        // parent; a true flag with a null parent fails there.
        View root = inflater.inflate(R.layout.circle_comment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CircleCommentBinding bind(View root) {
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new CircleCommentBinding((LinearLayout) root,
                Bindings.find(root, R.id.tv_send),
                Bindings.find(root, R.id.iv_photo),
                Bindings.find(root, R.id.et_reply_content),
                Bindings.find(root, R.id.tv_count));
    }
}
