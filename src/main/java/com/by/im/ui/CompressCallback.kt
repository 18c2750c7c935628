/*
 * Passes the outcome of a Luban compression on to a PathCallback, so the caller always gets a
 * usable path: the compressed file's absolute path on success, or the original path on error.
 */
package com.by.im.ui

import java.io.File

import top.zibin.luban.OnCompressListener

class CompressCallback(
    private val fragment: ChatFragment,
    private val pathCallback: ChatFragment.PathCallback,
    private val path: String
) : OnCompressListener {

    override fun onStart() {}

    override fun onSuccess(file: File) {
        pathCallback.onResult(file.absolutePath)
    }

    override fun onError(e: Throwable?) {
        pathCallback.onResult(path)
    }
}
