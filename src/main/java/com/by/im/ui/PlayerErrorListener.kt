/*
 * Error listener for the Aliyun player; each reported error is received and dropped without any
 * action.
 */
package com.by.im.ui

import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo

class PlayerErrorListener(private val fragment: ChatFragment) : IPlayer.OnErrorListener {
    override fun onError(info: ErrorInfo) {}
}
