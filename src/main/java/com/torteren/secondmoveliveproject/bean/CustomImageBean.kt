/*
 * Holds one photo-wall picture. url may be null, and state starts at 0.
 */
package com.torteren.secondmoveliveproject.bean

/** A picture of a photo wall and its review state (0 under review, 2 rejected). */
class CustomImageBean {
    var url: String? = null
    var state = 0
}
