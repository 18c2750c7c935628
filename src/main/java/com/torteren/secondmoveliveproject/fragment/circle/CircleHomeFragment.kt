/*
 * Supplies PagerFragment with six circle pages, whose tabs follow the order of this list.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.fragment.PagerFragment

/** The Circles tab: the circle lists, one page each. */
class CircleHomeFragment : PagerFragment() {
    /**
     * Each lambda builds a new fragment whenever the pager creates that page, and each title is a
     * string resource.
     */
    override val pages = listOf(
        R.string.circle_page_recommend to { CircleRecommendFragment() },
        R.string.circle_page_join to { CircleJoinFragment() },
        R.string.circle_page_update to { CircleJoinFragment2() },
        R.string.circle_page_my_join to { MyJoinCircleFragment() },
        R.string.circle_page_create to { CircleCreateFragment() },
        R.string.circle_page_look to { MyLookCircleFragment() }
    )
}
