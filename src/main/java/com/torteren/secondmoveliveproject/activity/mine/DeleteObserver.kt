/*
 * Handles an edit or delete result delivered as a BaseObjectBean. Status 0 passes the returned
 * data string to onEditSuccess; any other status shows one of two toasts.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.text.TextUtils

import androidx.lifecycle.Observer

import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.utils.ToastUtils

open class DeleteObserver(private val activity: EditDataActivity) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // Each non-zero status also casts data to CharSequence, so data must be text or null.
        val bean = t as BaseObjectBean<*>
        activity.hideLoading()
        if (bean.status == 0) {
            activity.onEditSuccess(bean.data as String)
        } else {
            // A null or empty data field picks the first toast text; any other value picks the
            // second.
            if (TextUtils.isEmpty(bean.data as CharSequence?)) {
                ToastUtils.showToast("删除失败")
            } else {
                ToastUtils.showToast("修改失败")
            }
        }
    }

}
