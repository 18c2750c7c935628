/*
 * All figures are nullable strings as received, so a missing one is null, not zero.
 */
package com.torteren.secondmoveliveproject.bean.group

/** A group owner's figures. */
class GroupStatisticsBean {
    var allPayUser: String? = null
    var userNum: String? = null
    var directSaleMoney: String? = null
    var disMoney: String? = null
    var yesterdayMoneyBySociety: String? = null
    var sevenDayMoneyBySociety: String? = null
}
