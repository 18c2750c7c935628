package com.torteren.secondmoveliveproject.utils

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads pictures by URL into image views. */
object ImageLoader {

    @JvmStatic
    fun loadImage(url: String?, view: ImageView) {
        Glide.with(view).load(url).into(view)
    }

    @JvmStatic
    fun load(url: String?, view: ImageView) {
        loadImage(url, view)
    }

    /** A cover picture, cropped to fill the view. */
    @JvmStatic
    fun loadCoverImage(url: String?, view: ImageView) {
        Glide.with(view).load(url).centerCrop().into(view)
    }

    /** The URL with the image-processing suffix the server understands appended (none when empty). */
    @JvmStatic
    fun loadImage(url: String, view: ImageView, suffix: String) {
        loadImage(url + suffix, view)
    }
}
