/*
 * Lets Kotlin fragments use the host screen's loading dialog and read the saved user without a
 * reference to the screen.
 */
package com.torteren.secondmoveliveproject.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.torteren.secondmoveliveproject.bean.UserInfoBean
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper

/** Base of the Kotlin fragments: once the view exists, initView, initListener and initData run in that order. */
abstract class BaseFragment2 : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        initData()
    }

    open fun initView() {}

    open fun initListener() {}

    open fun initData() {}

    /**
     * Does nothing and gives null when the host is not a BaseActivityNew.
     */
    fun showLoading() = (activity as? BaseActivityNew)?.showLoading()

    fun hideLoading() = (activity as? BaseActivityNew)?.hideLoading()

    /**
     * Read again on each call rather than kept in the fragment. It needs the fragment to be
     * attached, because requireContext throws otherwise.
     */
    fun currentUser(): UserInfoBean.DataBean = UserInfoHelper.getUserInfo(requireContext()).data
}
