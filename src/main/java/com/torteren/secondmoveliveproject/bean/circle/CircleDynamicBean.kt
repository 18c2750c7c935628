/*
 * Serializable, so a whole post can be written as one object. All counters and flags default to 0,
 * which reads as not liked, not top, not essence, free and not bought.
 */
package com.torteren.secondmoveliveproject.bean.circle

import java.io.Serializable

/**
 * A post of a circle. action is non-zero when the user liked it; isTop and isEssence are 2 when set; a paid
 * post (isMoney 1) shows its content once isBuy is 1.
 */
class CircleDynamicBean : Serializable {
    var id = 0
    var userId = 0
    var userNick: String = ""
    var content: String = ""
    var trendsLabel: String = ""
    var action = 0
    var laudCount = 0
    var isTop = 0
    var isEssence = 0
    var isMoney = 0
    var moneyNum: String? = null
    var isBuy = 0
}
