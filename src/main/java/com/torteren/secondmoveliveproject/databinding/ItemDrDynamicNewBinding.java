/*
 * Holds a feed item's views: an avatar, nickname, content and circle texts, a media block with
 * cover and play icon, a voice row with a duration, and a like row with its icon and total.
 * inflate builds the item and passes the root to bind. bind fills all fields, reusing the root for
 * one of them, and passes them in constructor order.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.torteren.secondmoveliveproject.R;

/** View binding for res/layout/item_dr_dynamic_new.xml, written as the generated ones are. */
public final class ItemDrDynamicNewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout clMedia;
    /**
     * clRoot is the same object as rootView, because bind passes the root for both, so a change
     * made through either field affects the same view.
     */
    public final ConstraintLayout clRoot;
    public final ImageFilterView ivAvatar;
    /**
     * ivCover is a material ShapeableImageView, while ivAvatar is an ImageFilterView; the layout
     * must use these exact classes at iv_cover and iv_avatar.
     */
    public final ShapeableImageView ivCover;
    public final ImageView ivLike;
    public final ImageView ivPlay;
    public final LinearLayout llLike;
    public final LinearLayout llVoice;
    public final TextView tvCircle;
    public final TextView tvContent;
    public final TextView tvDuration;
    public final TextView tvNickname;
    public final TextView tvTotal;

    /**
     * Fourteen parameters, five of them TextView and three ConstraintLayout, so the order in bind
     * is the only thing keeping each view in its field.
     */
    public ItemDrDynamicNewBinding(ConstraintLayout rootView, ConstraintLayout clMedia, ConstraintLayout clRoot, ImageFilterView ivAvatar, ShapeableImageView ivCover, ImageView ivLike, ImageView ivPlay, LinearLayout llLike, LinearLayout llVoice, TextView tvCircle, TextView tvContent, TextView tvDuration, TextView tvNickname, TextView tvTotal) {
        this.rootView = rootView;
        this.clMedia = clMedia;
        this.clRoot = clRoot;
        this.ivAvatar = ivAvatar;
        this.ivCover = ivCover;
        this.ivLike = ivLike;
        this.ivPlay = ivPlay;
        this.llLike = llLike;
        this.llVoice = llVoice;
        this.tvCircle = tvCircle;
        this.tvContent = tvContent;
        this.tvDuration = tvDuration;
        this.tvNickname = tvNickname;
        this.tvTotal = tvTotal;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemDrDynamicNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDrDynamicNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the view joins parent only through the addView below,
        // which throws on a null parent.
        View root = inflater.inflate(R.layout.item_dr_dynamic_new, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemDrDynamicNewBinding bind(View root) {
        // The third argument reuses root instead of a lookup, so clRoot and rootView are always
        // the same view.
        return new ItemDrDynamicNewBinding((ConstraintLayout) root,
                Bindings.find(root, R.id.cl_media),
                (ConstraintLayout) root,
                Bindings.find(root, R.id.iv_avatar),
                Bindings.find(root, R.id.iv_cover),
                Bindings.find(root, R.id.iv_like),
                Bindings.find(root, R.id.iv_play),
                Bindings.find(root, R.id.ll_like),
                Bindings.find(root, R.id.ll_voice),
                Bindings.find(root, R.id.tv_circle),
                Bindings.find(root, R.id.tv_content),
                Bindings.find(root, R.id.tv_duration),
                Bindings.find(root, R.id.tv_nickname),
                Bindings.find(root, R.id.tv_total));
    }
}
