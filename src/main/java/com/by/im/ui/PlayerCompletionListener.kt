/*
 * Completion listener for the Aliyun player that takes no action when playback ends.
 */
package com.by.im.ui

import com.aliyun.player.IPlayer

class PlayerCompletionListener(private val fragment: ChatFragment) : IPlayer.OnCompletionListener {
    override fun onCompletion() {}
}
