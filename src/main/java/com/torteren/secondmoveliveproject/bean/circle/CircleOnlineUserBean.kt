/*
 * Defaults are userId 0 and an empty nick and pic, never null.
 */
package com.torteren.secondmoveliveproject.bean.circle

/** A member of a circle who is online. */
class CircleOnlineUserBean {
    var userId = 0
    var nick: String = ""
    var pic: String = ""
}
