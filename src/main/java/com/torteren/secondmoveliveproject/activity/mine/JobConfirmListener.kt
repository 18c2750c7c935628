/*
 * Handles the confirm button of the job popup. It closes the popup, shows the chosen job name in
 * tv_work, sets editType to 8 and calls submitEditData. When jobList is empty it shows a toast
 * instead.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.view.View
import android.widget.PopupWindow
import com.torteren.secondmoveliveproject.utils.ToastUtils

class JobConfirmListener(
    private val activity: EditDataActivity,
    private val popupWindow: PopupWindow
) : View.OnClickListener {
    override fun onClick(v: View?) {
        popupWindow.dismiss()
        if (activity.jobList.size > 0) {
            if (activity.selectedJobIndex >= 0 ) {
                activity.editType = 8
                activity.tv_work.text = activity.jobList[activity.selectedJobIndex].name + ""
                activity.submitEditData()
            }
        } else {
            ToastUtils.showToast("请选择职业")
        }
    }
}
