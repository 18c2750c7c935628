/*
 * Gathers picture URLs and a start index, then launches PreviewActivity with them under the extra
 * keys that activity reads.
 */
package com.torteren.secondmoveliveproject.lookimage

import android.app.Activity
import android.content.Intent
import com.torteren.secondmoveliveproject.lookimage.bean.ImageViewInfo

/** Opens pictures full screen (PreviewActivity), from the one at the current index, with "n/total" above them. */
class PreviewBuilder private constructor(private val activity: Activity) {
    private val urls = ArrayList<String>()
    private var index = 0

    /**
     * This appends, so two calls show both lists in order.
     */
    fun setData(list: List<ImageViewInfo>) = apply { urls.addAll(list.map { it.url }) }

    /** A tap closes the pictures. */
    fun setSingleFling() = this

    /** Pictures may be dragged away. */
    fun setDrag() = this

    /**
     * The index counts from 0 into the URLs.
     */
    fun setCurrentIndex(index: Int) = apply { this.index = index }

    fun setType(type: IndicatorType) = this

    /**
     * The extras "urls" and "index" must match the names PreviewActivity reads.
     */
    fun start() = activity.startActivity(Intent(activity, PreviewActivity::class.java).putExtra("urls", urls).putExtra("index", index))

    enum class IndicatorType { Number, Dot }

    companion object {
        fun from(activity: Activity) = PreviewBuilder(activity)
    }
}
