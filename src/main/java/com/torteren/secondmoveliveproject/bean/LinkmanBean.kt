/*
 * Holds one contact. Every field but userId may be null, so a contact can lack a name, a picture
 * or an IM id.
 */
package com.torteren.secondmoveliveproject.bean

/** A contact: the user, by IM id (tengxuncode) too. */
class LinkmanBean {
    var userId = 0
    var nick: String? = null
    var pic: String? = null
    var tengxuncode: String? = null
}
