/*
 * Defaults are userId and age 0, with nick and pic empty.
 */
package com.torteren.secondmoveliveproject.bean.onekeyHi

/** A person recommended to greet. */
class RecommendHiUserBean {
    var userId = 0
    var nick: String = ""
    var pic: String = ""
    var age = 0
}
