/*
 * Builds year, month and day number pickers from a DatePickerBuilder and shows them above a
 * confirm text. Each year or month change runs limit, which narrows the month and day ranges so
 * that no date past the limits and no day past the month's end can be picked. Confirm hands the
 * three values to the builder's listener and closes the dialog.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.torteren.secondmoveliveproject.R
import java.util.Calendar

/** Picks a year, month and day, none after the limits; the listener gets them (month and day from 1) on confirm. */
class DateDialog private constructor(context: Context, private val builder: DatePickerBuilder) {
    private val year = NumberPicker(context)
    private val month = NumberPicker(context)
    private val day = NumberPicker(context)
    private val dialog: Dialog

    init {
        year.minValue = 1900
        year.maxValue = builder.yearLimit
        month.minValue = 1
        day.minValue = 1
        // Order matters: limit sets month's range for this year before month.value is assigned,
        // then runs again so day's range fits that month before day.value is set; a value outside
        // a picker's current range is not kept as given.
        year.value = builder.selectedYear + 1
        limit()
        month.value = builder.selectedMonth + 1
        limit()
        day.value = builder.selectedDay + 1
        year.setOnValueChangedListener { _, _, _ -> limit() }
        month.setOnValueChangedListener { _, _, _ -> limit() }
        val confirm = TextView(context).apply { setText(R.string.confirm); setPadding(48, 24, 48, 48) }
        val pickers = LinearLayout(context).apply { addView(year); addView(month); addView(day) }
        dialog = DialogHelper.createDialog(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(pickers)
            addView(confirm)
        })
        confirm.setOnClickListener {
            // Without a listener the dialog still closes, sending nothing.
            builder.listener?.onDateSelected(intArrayOf(year.value, month.value, day.value))
            dialog.dismiss()
        }
    }

    /** The months of the last year stop at the month limit, and its days at the day limit. */
    private fun limit() {
        val last = year.value == builder.yearLimit
        month.maxValue = if (last) builder.monthLimit else 12
        // Calendar months count from 0, hence month.value - 1, and clear drops the current time's
        // fields. Example: in the limit year with monthLimit 6 and dayLimit 15, months run 1-6 and
        // June's 30 days are cut to 15; February of a leap year in an earlier year gives 29.
        val days = Calendar.getInstance().apply { clear(); set(year.value, month.value - 1, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)
        day.maxValue = if (last && month.value == builder.monthLimit) minOf(days, builder.dayLimit) else days
    }

    fun show() = dialog.show()

    interface DatePickerListener {
        /** date: year, month (1-12) and day. */
        fun onDateSelected(date: IntArray)
    }

    /** The selected year, month and day are given counted from 0 (the value less one). */
    class DatePickerBuilder(private val context: Context) {
        internal var listener: DatePickerListener? = null
        internal var selectedYear = 0
        internal var selectedMonth = 0
        internal var selectedDay = 0
        internal var yearLimit = Calendar.getInstance().get(Calendar.YEAR)
        internal var monthLimit = 12
        internal var dayLimit = 31

        fun setListener(listener: DatePickerListener) = apply { this.listener = listener }

        fun setSelectedYear(year: Int) = apply { selectedYear = year }

        fun setSelectedMonth(month: Int) = apply { selectedMonth = month }

        fun setSelectedDay(day: Int) = apply { selectedDay = day }

        fun setYearLimit(year: Int) = apply { yearLimit = year }

        fun setMonthLimit(month: Int) = apply { monthLimit = month }

        fun setDayLimit(day: Int) = apply { dayLimit = day }

        fun create() = DateDialog(context, this)
    }
}
