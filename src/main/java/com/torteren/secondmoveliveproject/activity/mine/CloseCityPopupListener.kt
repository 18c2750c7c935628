/*
 * Dismisses the given popup window on click and does nothing else, whichever view was clicked.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.view.View
import android.widget.PopupWindow

class CloseCityPopupListener(private val popupWindow: PopupWindow):View.OnClickListener{
        override fun onClick(v: View?) {
        popupWindow.dismiss()
    }
}
