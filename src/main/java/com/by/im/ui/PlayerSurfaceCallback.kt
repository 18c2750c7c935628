/*
 * Keeps fragment.player bound to the surface's lifecycle. The display is attached on create,
 * redrawn on size or format change, and detached on destroy so the player stops drawing to a
 * released surface.
 */
package com.by.im.ui

import android.view.SurfaceHolder

class PlayerSurfaceCallback(private val fragment: ChatFragment) : SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {
        fragment.player.setDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        fragment.player.redraw()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        fragment.player.setDisplay(null)
    }
}
