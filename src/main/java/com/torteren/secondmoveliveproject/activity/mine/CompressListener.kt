/*
 * Collects the result of compressing one image. A success adds the compressed path to the
 * activity's compressedPaths, and a failure adds the original path. Once the list reaches
 * imageCount, submitCompressedImages is called.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.util.Log

import java.io.File

import top.zibin.luban.OnCompressListener

open class CompressListener(private val activity: EditDataActivity, private val path: String) : OnCompressListener {
    override fun onStart() {
        Log.e("zq", "开始压缩")
    }

    override fun onSuccess(file: File) {
        Log.e("zq", "压缩成功，压缩后图片位置:" + file.path + "" +
                "" + "压缩后图片大小:" + file.length() / 1024 + "KB")

        activity.compressedPaths.add(file.absolutePath)
        if (activity.compressedPaths.size == activity.imageCount) {
            activity.submitCompressedImages()
        }
    }

    override fun onError(e: Throwable) {
        Log.e("zq", "压缩失败,原图上传")
        // Falling back to the original path keeps the count moving, so a failed compression does
        // not stall the batch.
        activity.compressedPaths.add(path)
        if (activity.compressedPaths.size == activity.imageCount) {
            activity.submitCompressedImages()
        }
    }
}
