/*
 * Holds the post-composing screen's views: a content field with a count text, an image-upload
 * icon, a voice row with its duration, a circle row with cover and name, a sync row with its icon,
 * and image, record and save texts. inflate builds the tree and passes the root to bind. bind
 * finds each child by id and passes them in constructor order.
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

/** View binding for res/layout/release.xml, written as the generated ones are. */
public final class ReleaseBinding {
    public final LinearLayout rootView;
    public final EditText etContent;
    public final TextView tvCount;
    /**
     * ivImageUpload is an ImageView, but ivImage and ivRecord further down are TextViews; the iv
     * prefix does not tell the type.
     */
    public final ImageView ivImageUpload;
    public final LinearLayout llVoice;
    public final TextView tvVoiceDuration;
    public final LinearLayout llCircle;
    public final ImageView ivCircleCover;
    public final TextView tvCircleName;
    /**
     * llVoice, llCircle and llSync are the row containers, each listed just before the views that
     * belong to its row.
     */
    public final LinearLayout llSync;
    public final ImageView ivSync;
    public final TextView ivImage;
    public final TextView ivRecord;
    public final TextView tvSave;

    /**
     * Fourteen parameters, six of them TextView and three LinearLayout, so a swap in bind compiles
     * silently; the order must stay in step.
     */
    public ReleaseBinding(LinearLayout rootView, EditText etContent, TextView tvCount, ImageView ivImageUpload, LinearLayout llVoice, TextView tvVoiceDuration, LinearLayout llCircle, ImageView ivCircleCover, TextView tvCircleName, LinearLayout llSync, ImageView ivSync, TextView ivImage, TextView ivRecord, TextView tvSave) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.tvCount = tvCount;
        this.ivImageUpload = ivImageUpload;
        this.llVoice = llVoice;
        this.tvVoiceDuration = tvVoiceDuration;
        this.llCircle = llCircle;
        this.ivCircleCover = ivCircleCover;
        this.tvCircleName = tvCircleName;
        this.llSync = llSync;
        this.ivSync = ivSync;
        this.ivImage = ivImage;
        this.ivRecord = ivRecord;
        this.tvSave = tvSave;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReleaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReleaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is attached only by the addView below, never during inflation; that call throws
        // if parent is null.
        View root = inflater.inflate(R.layout.release, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ReleaseBinding bind(View root) {
        // The root must be a LinearLayout or this cast throws. All ids come from this module's R
        // class.
        return new ReleaseBinding((LinearLayout) root,
                Bindings.find(root, R.id.et_content),
                Bindings.find(root, R.id.tv_count),
                Bindings.find(root, R.id.iv_image_upload),
                Bindings.find(root, R.id.ll_voice),
                Bindings.find(root, R.id.tv_voice_duration),
                Bindings.find(root, R.id.ll_circle),
                Bindings.find(root, R.id.iv_circle_cover),
                Bindings.find(root, R.id.tv_circle_name),
                Bindings.find(root, R.id.ll_sync),
                Bindings.find(root, R.id.iv_sync),
                Bindings.find(root, R.id.iv_image),
                Bindings.find(root, R.id.iv_record),
                Bindings.find(root, R.id.tv_save));
    }
}
