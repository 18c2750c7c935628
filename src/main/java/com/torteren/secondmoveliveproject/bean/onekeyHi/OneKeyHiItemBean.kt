/*
 * oneChatType defaults to 1, so an unset item reads as text; content defaults to empty.
 */
package com.torteren.secondmoveliveproject.bean.onekeyHi

/** A greeting of one kind (oneChatType 1 text, 2 voice, 3 picture): the text, or the URL of the voice or picture. */
class OneKeyHiItemBean {
    var id = 0
    var oneChatType = 1
    var content: String = ""
}
