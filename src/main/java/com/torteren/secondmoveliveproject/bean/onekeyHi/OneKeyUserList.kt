/*
 * One recipient of the greeting; tengxuncode is kept beside userId, and the strings default to
 * empty.
 */
package com.torteren.secondmoveliveproject.bean.onekeyHi

/** A person the one-key greeting goes to. */
class OneKeyUserList {
    var userId = 0
    var nick: String = ""
    var pic: String = ""
    var tengxuncode: String = ""
}
