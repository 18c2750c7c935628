/*
 * Holds the export-record dialog's views: a close icon, start- and end-time rows, each a
 * LinearLayout with its own TextView, a confirm text and a title. inflate builds the tree and
 * passes the root to bind, which looks up each child by id and fills the final fields through the
 * constructor.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/dialog_invite_export_record.xml, written as the generated ones are. */
public final class InviteExportRecordBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivClose;
    /**
     * The end-time row comes before the start-time row in both the field list and bind. The same
     * end-then-start order holds for tvEndTime and tvStartTime below.
     */
    public final LinearLayout llEndTime;
    public final LinearLayout llStartTime;
    public final TextView tvConfirm;
    public final TextView tvEndTime;
    public final TextView tvStartTime;
    public final TextView tvTitle;

    /**
     * Five TextView and two LinearLayout parameters share types pairwise, so a swap in bind would
     * compile silently.
     */
    public InviteExportRecordBinding(ConstraintLayout rootView, ImageView ivClose, LinearLayout llEndTime, LinearLayout llStartTime, TextView tvConfirm, TextView tvEndTime, TextView tvStartTime, TextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llEndTime = llEndTime;
        this.llStartTime = llStartTime;
        this.tvConfirm = tvConfirm;
        this.tvEndTime = tvEndTime;
        this.tvStartTime = tvStartTime;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static InviteExportRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InviteExportRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false and attaching is done by hand, so a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_invite_export_record, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static InviteExportRecordBinding bind(View root) {
        // The root is cast to ConstraintLayout and throws for any other type. tv_title is taken
        // from com.xjaw.lkjs.R.
        return new InviteExportRecordBinding((ConstraintLayout) root,
                Bindings.find(root, R.id.iv_close),
                Bindings.find(root, R.id.ll_end_time),
                Bindings.find(root, R.id.ll_start_time),
                Bindings.find(root, R.id.tv_confirm),
                Bindings.find(root, R.id.tv_end_time),
                Bindings.find(root, R.id.tv_start_time),
                Bindings.find(root, com.xjaw.lkjs.R.id.tv_title));
    }
}
