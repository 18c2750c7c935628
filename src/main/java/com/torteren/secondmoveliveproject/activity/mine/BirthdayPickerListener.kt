/*
 * Writes a date picked in DateDialog to the birthday field as zero-padded year-month-day text,
 * then saves it as edit type 3.
 */
package com.torteren.secondmoveliveproject.activity.mine

import com.torteren.secondmoveliveproject.dialog.DateDialog

/**
 * 生日选择监听
 */
class BirthdayPickerListener(private val activity: EditDataActivity) : DateDialog.DatePickerListener {

    override fun onDateSelected(date: IntArray) {
        activity.editType = 3
        // Months and days below 10 get a leading zero, so {1990, 3, 7} becomes 1990-03-07.
        activity.tv_birthday.text = StringBuilder()
                .append(date[0]).append("-")
                .append(if (date[1] > 9) date[1] else "0" + date[1]).append("-")
                .append(if (date[2] > 9) date[2] else "0" + date[2])
                .toString()

        activity.saveEditData()
    }
}
