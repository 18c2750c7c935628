/*
 * The body of a new-post request. Its defaults describe a free post with no pictures: every paid
 * flag is 0, moneyNum and isMoneyimageNum are null, and imageList is empty.
 */
package com.torteren.secondmoveliveproject.bean.circle

/** A new post of a circle, its pictures (imageList, URLs), with its paid settings (isMoney 1 for a paid post, isMoneyimageNum "0" for all pictures paid). */
class CircleDynamicRequest {
    var groupId = 0
    var userId = 0
    var content: String = ""
    var trendsLabel: String = ""
    var isMoney = 0
    var moneyNum: String? = null
    var isMoneyVideo = 0
    var isMoneyimage = 0
    var isMoneyimageNum: String? = null
    var isMoneyvoice = 0
    /**
     * Holds URLs, so pictures must already be uploaded before they are added here.
     */
    var imageList: List<String> = ArrayList()
}
