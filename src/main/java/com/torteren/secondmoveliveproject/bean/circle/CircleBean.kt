/*
 * A Serializable, flat record of a circle. Every non-null field has a default, and type 1 with
 * isJoin 1 starts it as a circle the user has not joined. The nullable fields (content, cover,
 * notice, WeChat price and VIP prices) stay null when they are absent.
 */
package com.torteren.secondmoveliveproject.bean.circle

import java.io.Serializable

/** A circle (or a group chat when type is 2) as the server sends it; isJoin is 1 before joining and 2 after. */
class CircleBean : Serializable {
    var id = 0
    var userId = 0
    var shortId: String = ""
    /**
     * 1 for a circle, 2 for a group chat; the default makes an unset record a circle.
     */
    var type = 1
    var role = 0
    var minGroupName: String = ""
    var groupHeads: String = ""
    var content: String? = null
    var userNick: String = ""
    var userNum = 0
    /**
     * Defaults to 1, like isJoin.
     */
    var isMoney = 1
    var isJoin = 1
    var groupCoverImage: String? = null
    var trendsNum = 0
    var createDay = 0
    var groupState = 0
    var trendsLabel: String = ""
    var trendsFreeLimits = 0
    var trendsPayLimits = 0
    var isShare = 0
    var isSignLook = 0
    var isOnlineLook = 0
    var isLookWechat = 0
    var guardState = 0
    var isUpNotice = 0
    var noticeTitle: String? = null
    var noticeContent: String? = null
    var wechatNum: String? = null
    var wechatNumMoney: String? = null
    var isExplicit = 0
    var isOneDay = 0
    var vipMonth: String? = null
    var vipYear: String? = null
    var vipEternity: String? = null
    var createTime: String = ""
    var joinTime: String = ""
    var cycleNum = 0

    /** Not from the server: the row that offers to create a circle. */
    var isCreate = false
}
