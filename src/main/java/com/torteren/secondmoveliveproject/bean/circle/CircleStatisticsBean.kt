/*
 * All figures are nullable strings kept as received, so a missing figure is null rather than 0 and
 * must be checked before display.
 */
package com.torteren.secondmoveliveproject.bean.circle

/** A circle owner's income figures. */
class CircleStatisticsBean {
    var allPayUser: String? = null
    var allMoney: String? = null
    var allGuardMoney: String? = null
    var allTrendsMoney: String? = null
    var allWechatMoney: String? = null
    var allVipMoney: String? = null
    var allDiaMoney: String? = null
    var allJoinOtherMoney: String? = null
    var yesterdayMoney: String? = null
    var sevenDayMoney: String? = null
}
