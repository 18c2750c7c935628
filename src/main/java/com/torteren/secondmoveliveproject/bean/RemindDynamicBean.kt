/*
 * Holds the count of reminders left for one day; date starts empty and count at 0.
 */
package com.torteren.secondmoveliveproject.bean

/** How many reminders to post a moment are left for the day (date). */
class RemindDynamicBean {
    var date: String = ""
    var count = 0
}
