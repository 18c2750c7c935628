/*
 * Extends the sign-in text with a second line that holds today's count.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean

/** The owner's view of a circle's sign-in: as SignInInfoFragment, and how many members signed in today. */
class SignInInfoDetailFragment : SignInInfoFragment() {
    override fun setData(bean: CircleSignInInfoBean) {
        super.setData(bean)
        // This runs after super.setData has set the text, so the count lands on its own line.
        // Before onCreateView, text is null and nothing is added.
        text?.append("\n" + getString(R.string.circle_sign_in_today, bean.todayCount))
    }
}
