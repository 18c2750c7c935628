/*
 * Parses and formats dates, and splits a dash-separated date into numbers. stringToDate throws if
 * the text does not match the pattern.
 */
package com.torteren.secondmoveliveproject.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as the app writes them. */
object DateUtils {
    /** Today, as yyyy-MM-dd. */
    fun stringToDate(text: String, pattern: String): Date = SimpleDateFormat(pattern, Locale.US).parse(text)!!

    /** A yyyy-MM-dd date as year, month and day. */
    fun getDateForString(date: String): List<Int> = date.split("-").map { it.toInt() }

    /**
     * Uses the device's default time zone.
     */
    fun currentDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
}
