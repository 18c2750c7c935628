/*
 * The user list starts empty, never null, and each user defaults to id 0 and an empty nick.
 */
package com.torteren.secondmoveliveproject.bean

/** The users a search found. */
class SearchAllBean {
    var user: ArrayList<User> = arrayListOf()

    class User {
        var id = 0
        var nick: String = ""
    }
}
