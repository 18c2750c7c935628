/*
 * Logs upload progress as a whole percentage.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.util.Log

import com.tencent.RxRetrofitHttp.body.UIProgressResponseCallBack

open class UploadProgressCallBack(private val activity: EditDataActivity) : UIProgressResponseCallBack() {
    override fun onUIResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
        // bytesRead is multiplied by 100 before the Long division, so 512 of 2048 bytes logs 25
        // rather than 0.
        Log.e("====IMage=jsonObject==", (100 * bytesRead / contentLength).toInt().toString() + "==")
    }
}
