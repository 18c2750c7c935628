/*
 * Shows the price in a bottom dialog with two payment choices. Each tap closes the dialog before
 * calling the matching listener method, and cancelling by back or by a tap outside calls neither.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.Activity
import android.widget.TextView
import com.torteren.secondmoveliveproject.R

/** Asks how to pay the price: WeChat (in the browser) or Alipay; the choice goes to the listener. */
object PayConfirmDialog {
    @JvmStatic
    fun show(activity: Activity, price: String, listener: OnPaySelectListener) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_pay_confirm, null)
        val dialog = DialogHelper.createBottomDialog(view)
        // The price string is inserted into pay_price as given, with no formatting here.
        view.findViewById<TextView>(R.id.tv_price).text = activity.getString(R.string.pay_price, price)
        view.findViewById<TextView>(R.id.tv_wx).setOnClickListener {
            dialog.dismiss()
            listener.onH5WxPaySelected()
        }
        view.findViewById<TextView>(R.id.tv_alipay).setOnClickListener {
            dialog.dismiss()
            listener.onAlipaySelected()
        }
        dialog.show()
    }

    interface OnPaySelectListener {
        fun onH5WxPaySelected()
        fun onAlipaySelected()
    }
}
