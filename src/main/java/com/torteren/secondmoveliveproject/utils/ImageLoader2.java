/*
 * Static Glide helpers for Java callers; each request is bound to the target view through
 * Glide.with(view).
 */
package com.torteren.secondmoveliveproject.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Loads pictures by URL into image views, for the Java screens. */
public final class ImageLoader2 {
    private ImageLoader2() {
    }

    public static void load(Context context, String url, ImageView view) {
        // A plain load with Glide's defaults; loadImage below does the same.
        Glide.with(view).load(url).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }

    /** A frame or medal drawn over a picture, kept whole. */
    public static void loadFrame(Context context, String url, ImageView view) {
        // Delegates to loadIcon, so frames are scaled to fit without cropping.
        loadIcon(context, url, view);
    }

    /** A small icon, kept whole in its view. */
    public static void loadIcon(Context context, String url, ImageView view) {
        Glide.with(view).load(url).fitCenter().into(view);
    }

    /** A user's picture, cut round. */
    public static void loadAvatar(Context context, String url, ImageView view) {
        // circleCropTransform crops to a centred circle, as circleCrop does in the Kotlin loader.
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }
}
