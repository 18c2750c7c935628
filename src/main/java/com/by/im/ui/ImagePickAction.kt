package com.by.im.ui

import android.text.TextUtils
import com.luck.picture.lib.basic.l
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.h.y
import com.yanzhenjie.permission.Action
import java.util.ArrayList

class ImagePickAction(private val fragment: ChatFragment) : Action {
    override fun onAction(list: List<String>) {
        l.c(fragment.requireActivity()).kY(1)
            .a(object : y<LocalMedia> {
                override fun h(result: ArrayList<LocalMedia>) {
                    // An empty pick sends nothing.
                    if (result.isEmpty()) {
                        return
                    }
                    // Only the first picked item is used.
                    val localMedia = result[0]
                    // dOd is preferred when it is non-empty; otherwise dOc is used.
                    val path = if (!TextUtils.isEmpty(localMedia.dOd)) {
                        localMedia.dOd
                    } else {
                        localMedia.dOc
                    }
                    fragment.uploadFile(path, object : ChatFragment.UrlCallback {
                        override fun success(str: String) {
                            // Images are sent with 0 as the second argument, where videos pass a
                            // duration.
                            fragment.sendMediaMessage(str, 0)
                        }
                    })
                }
            })
    }
}
