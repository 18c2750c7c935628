/*
 * A bare dialog holding only a spinner. The user cannot cancel it, so it stays on screen until
 * code dismisses it.
 */
package com.torteren.secondmoveliveproject.base

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** The spinner a screen shows while it waits for the server. */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
