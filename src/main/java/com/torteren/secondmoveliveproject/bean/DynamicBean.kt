/*
 * Holds one post of an article list. The counts and the like flag default to 0 and the text to
 * blank.
 */
package com.torteren.secondmoveliveproject.bean

/** A post of a user's article list: its text, its likes, and action 1 when the user liked it. */
class DynamicBean {
    var id = 0
    var content: String = ""
    var laudCount = 0
    var action = 0
}
