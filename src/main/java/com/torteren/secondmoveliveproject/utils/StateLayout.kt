/*
 * Replaces its content with a centred message for the empty or error state and makes itself
 * visible.
 */
package com.torteren.secondmoveliveproject.utils

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.torteren.secondmoveliveproject.R

/** Where a list shows that it has nothing to show, or could not load. */
class StateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun showEmpty() = show(R.string.state_empty)

    fun showError() = show(R.string.state_error)

    private fun show(text: Int) {
        // Clears the previous message, so repeated calls never stack views.
        removeAllViews()
        addView(TextView(context).apply {
            setText(text)
            gravity = Gravity.CENTER
            setPadding(0, 48, 0, 48)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The view becomes visible again even if a caller hid it with GONE after an earlier load.
        visibility = VISIBLE
    }
}
