/*
 * Receives a picked video and uploads its real path. It then sends the returned URL as a media
 * message carrying the clip length in whole seconds.
 */
package com.by.im.ui

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.util.ArrayList

class VideoPickCallback(private val fragment: ChatFragment) : OnResultCallbackListener<LocalMedia> {
    override fun onCancel() {}

    override fun onResult(result: ArrayList<LocalMedia>) {
        // An empty result sends nothing; only the first item is used otherwise.
        if (result.isEmpty()) {
            return
        }
        val localMedia = result[0]
        val duration = localMedia.duration
        println("duration---> " + duration)
        // Always uploads the real path, unlike the image pick, which prefers the compressed one.
        fragment.uploadFile(localMedia.realPath, object : ChatFragment.UrlCallback {
            override fun success(str: String) {
                // Dividing by 1000 truncates: a duration of 5900 gives 5, and anything under 1000
                // gives 0.
                fragment.sendMediaMessage(str, (duration / 1000L).toInt())
            }
        })
    }
}
