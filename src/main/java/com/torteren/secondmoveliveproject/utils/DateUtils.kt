package com.torteren.secondmoveliveproject.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as the app writes them. */
object DateUtils {
    /** Today, as yyyy-MM-dd. */
    fun stringToDate(text: String, pattern: String): Date = SimpleDateFormat(pattern, Locale.US).parse(text)!!

    fun currentDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
}
