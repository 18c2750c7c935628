/*
 * Turns a ViewPager's swipe handling off with a flag. While noScroll is set, neither touch
 * interception nor touch handling reaches ViewPager, so the page changes only through code such as
 * setCurrentItem.
 */
package com.torteren.secondmoveliveproject.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager whose pages may be kept from changing by a swipe (setNoScroll(true)); tabs still change them. */
class NoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var noScroll = false

    fun setNoScroll(noScroll: Boolean) {
        this.noScroll = noScroll
    }

    /**
     * Returning false here lets touches go on to the page's children instead of being taken as the
     * start of a swipe.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = !noScroll && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent) = !noScroll && super.onTouchEvent(ev)
}
