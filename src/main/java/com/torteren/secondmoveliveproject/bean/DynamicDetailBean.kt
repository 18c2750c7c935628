/*
 * Holds a post and its comments. comments starts as an empty list, so a post without comments
 * still has a non-null list. The picture URL of a type 1 comment sits in content.
 */
package com.torteren.secondmoveliveproject.bean

/** A post with its comments; a comment of type 1 is the URL of a picture. */
class DynamicDetailBean {
    var id = 0
    var userNick: String = ""
    var content: String = ""
    var comments: ArrayList<Comment> = arrayListOf()

    class Comment {
        var userNick: String = ""
        var content: String = ""
        var type = 0
    }
}
