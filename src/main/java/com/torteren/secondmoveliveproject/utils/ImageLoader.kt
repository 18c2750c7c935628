/*
 * Wraps Glide for the Kotlin and Java screens. Each method builds one request tied to the view, so
 * Glide cancels it when the view's screen goes away, and a new load into the same view replaces
 * the old one.
 */
package com.torteren.secondmoveliveproject.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Loads pictures by URL into image views. */
object ImageLoader {

    @JvmStatic
    fun loadImage(url: String?, view: ImageView) {
        Glide.with(view).load(url).into(view)
    }

    @JvmStatic
    fun load(url: String?, view: ImageView) {
        // Delegates to loadImage, so both names load the same way.
        loadImage(url, view)
    }

    /** A picture with its corners rounded by radius pixels. */
    @JvmStatic
    fun load(url: String?, view: ImageView, radius: Int) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image that
        // fills the view.
        Glide.with(view).load(url).transform(CenterCrop(), RoundedCorners(radius)).into(view)
    }

    /** A cover picture, cropped to fill the view. */
    @JvmStatic
    fun loadCoverImage(url: String?, view: ImageView) {
        Glide.with(view).load(url).centerCrop().into(view)
    }

    /** A small picture of a grid, cropped to fill its cell. */
    @JvmStatic
    fun loadThumbnail(url: String?, view: ImageView) = loadCoverImage(url, view)

    /** A user's picture, cut round. */
    @JvmStatic
    fun loadAvatar(url: String?, view: ImageView) {
        Glide.with(view).load(url).circleCrop().into(view)
    }

    /** A card's cover picture, with the image-processing suffix the server understands. */
    @JvmStatic
    fun loadCover(url: String?, view: ImageView, suffix: String) = loadCoverImage(url + suffix, view)

    /** A video's first frame as its cover. */
    @JvmStatic
    fun loadVideoCover(url: String?, view: ImageView) {
        // asBitmap makes Glide decode a single still bitmap, which is how a video URL yields a
        // picture here.
        Glide.with(view).asBitmap().load(url).centerCrop().into(view)
    }

    /** The URL with the image-processing suffix the server understands appended (none when empty). */
    @JvmStatic
    fun loadImage(url: String, view: ImageView, suffix: String) {
        loadImage(url + suffix, view)
    }
}
