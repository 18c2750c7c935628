/*
 * Every field has a default of 0 or empty, so a clock-in with no photo has an empty image, not
 * null.
 */
package com.torteren.secondmoveliveproject.bean

/** A clock-in of two companions' zone: who wrote it, its text and its photo. */
class ZoneDynamicBean {
    var id = 0
    var userId = 0
    var nick: String = ""
    var message: String = ""
    var image: String = ""
    var createTime: String = ""
}
