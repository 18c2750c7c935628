/*
 * Builds a centred TextView in code. If the arguments hold a CircleSignInInfoBean under "data", it
 * fills the view at once through setData, which subclasses extend.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean

/** The user's sign-in in a circle ("data"): the days signed and whether today is still open. */
open class SignInInfoFragment : Fragment() {
    protected var text: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        text = TextView(requireContext()).apply { gravity = Gravity.CENTER }
        (arguments?.getSerializable("data") as CircleSignInInfoBean?)?.let { setData(it) }
        return text!!
    }

    open fun setData(bean: CircleSignInInfoBean) {
        // An isSign of 1 picks circle_sign_in_days, and any other value picks circle_signed_days;
        // both take signDays as their argument.
        text?.text = if (bean.isSign == 1) getString(R.string.circle_sign_in_days, bean.signDays)
        else getString(R.string.circle_signed_days, bean.signDays)
    }
}
