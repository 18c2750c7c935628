/*
 * Shows the pictures in a bare ImageView, one per tap.
 */
package com.torteren.secondmoveliveproject.lookimage

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.torteren.secondmoveliveproject.utils.ImageLoader

/** The pictures ("urls") one at a time from "index"; a tap shows the next, the last one closes. */
class PreviewActivity : AppCompatActivity() {
    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val urls = intent.getStringArrayListExtra("urls") ?: arrayListOf()
        index = intent.getIntExtra("index", 0)
        val image = ImageView(this)
        setContentView(image)
        fun show() {
            // The title counts positions from 1: index 0 of 3 pictures reads 1/3.
            title = "${index + 1}/${urls.size}"
            ImageLoader.loadImage(urls.getOrNull(index), image)
        }
        show()
        image.setOnClickListener {
            // The index is raised before the check: with 3 pictures, a tap on index 2 makes it 3,
            // which is not below 3, so the screen closes.
            if (++index < urls.size) show() else finish()
        }
    }
}
