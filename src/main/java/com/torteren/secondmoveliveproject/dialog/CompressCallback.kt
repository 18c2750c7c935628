/*
 * Receives the result of a Luban compression and hands one file to PublishDialog.uploadFile with
 * release false, so the later post is sent as type "1". On success the compressed file is
 * uploaded; on error the uncompressed path given at construction is uploaded instead.
 */
package com.torteren.secondmoveliveproject.dialog

import android.util.Log
import java.io.File
import top.zibin.luban.OnCompressListener

class CompressCallback(private val publishDialog:PublishDialog,private val path:String): OnCompressListener {

    override fun onStart() {
        // TODO 压缩开始前调用，可以在方法内启动 loading UI
        Log.e("","")
    }

    override fun onSuccess(file: File) {
        // TODO 压缩成功后调用，返回压缩后的图片文件
        Log.e("","" +
            "压缩成功，压缩后图片位置:${file.path}" +
                    "压缩后图片大小:${file.length() / 1024}")
        publishDialog.uploadFile(file.absolutePath,false)
    }

    override fun onError(e: Throwable) {
        // TODO 当压缩过程出现问题时调用
        Log.e("","压缩失败,原图上传")
        publishDialog.uploadFile(path,false)
    }

}
