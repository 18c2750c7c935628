/*
 * Formats the year, month and day picked in a DateDialog as year-MM-dd, zero-padding single-digit
 * parts (month 3, day 12 give "-03-12"), and writes it into the given TextView.
 */
package com.torteren.secondmoveliveproject.dialog.invite

import android.widget.TextView
import com.torteren.secondmoveliveproject.dialog.DateDialog

class ExportDatePickListener(private val textView: TextView) : DateDialog.DatePickerListener {

    override fun onDateSelected(dates: IntArray) {
        val result = "${dates[0]}-" +
                (if (dates[1] > 9) "${dates[1]}" else "0${dates[1]}") + "-" +  // 月
                (if (dates[2] > 9) "${dates[2]}" else "0${dates[2]}")          // 日

        textView.text = result
    }

}
