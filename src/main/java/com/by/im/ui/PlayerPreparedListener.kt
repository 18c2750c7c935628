/*
 * Prepared listener for the Aliyun player that does nothing once playback is ready.
 */
package com.by.im.ui

import com.aliyun.player.IPlayer

class PlayerPreparedListener(private val fragment: ChatFragment) : IPlayer.OnPreparedListener {
    override fun onPrepared() {}
}
