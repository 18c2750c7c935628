/*
 * Completion callback for an IM message operation that only prints the result code and description
 * to standard output.
 */
package com.by.im.ui

import com.tencent.imsdk.v2.V2TIMCompleteCallback
import com.tencent.imsdk.v2.V2TIMMessage

class LoggingCompleteCallback(private val fragment: ChatFragment) : V2TIMCompleteCallback<V2TIMMessage> {
    override fun onComplete(code: Int, desc: String?, data: V2TIMMessage?) {
        println("------> " + code + " " + desc)
    }
}
