/*
 * Handles the confirm button of the city popup. It closes the popup, writes the chosen city and
 * area into tv_address, sets editType to 4 and calls submitEditData. When cityList is empty it
 * shows a toast instead.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.view.View
import android.widget.PopupWindow
import com.torteren.secondmoveliveproject.utils.ToastUtils

class CityConfirmListener(
    private val activity: EditDataActivity,
    private val popupWindow: PopupWindow
) : View.OnClickListener {
    override fun onClick(v: View?) {
        popupWindow.dismiss()
        if (activity.cityList.size > 0) {
            if (activity.selectedCityIndex >= 0 ) {
                activity.editType = 4
                if (activity.areaList.size > 0) {
                    // City and area name are joined with no separator. When areaList is empty,
                    // only the city is shown.
                    activity.tv_address.text = activity.cityList[activity.selectedCityIndex].city + activity.areaList[activity.selectedAreaIndex].name
                } else {
                    activity.tv_address.text = activity.cityList[activity.selectedCityIndex].city + ""
                }
                activity.submitEditData()
            }
        } else {
            ToastUtils.showToast("请选择城市")
        }
    }
}
