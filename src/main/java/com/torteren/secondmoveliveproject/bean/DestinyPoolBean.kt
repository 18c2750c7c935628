/*
 * Holds one destiny-pool post. Every field has a default (strings blank, ids 0), so a reply that
 * omits one still reads.
 */
package com.torteren.secondmoveliveproject.bean

/** A post of the destiny pool: its author (userid, nick, pic, IM id tengxuncode), its text and its picture. */
class DestinyPoolBean {
    var id = 0
    var userid = 0
    var nick: String = ""
    var pic: String = ""
    var tengxuncode: String = ""
    var message: String = ""
    var image: String = ""
}
