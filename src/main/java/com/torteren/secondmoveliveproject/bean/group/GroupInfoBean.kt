/*
 * A Serializable group record. Its defaults make it a free group the user has not joined: isJoin
 * 1, isMoney 1, role 0. Both prices are nullable strings.
 */
package com.torteren.secondmoveliveproject.bean.group

import java.io.Serializable

/**
 * A group chat as the user sees it: isJoin 2 once joined, role 2 for its owner; isMoney 1 is free, 2 paid at
 * nanMoney for men and nvMoney for women.
 */
class GroupInfoBean : Serializable {
    var id = 0
    var shortId: String = ""
    var isJoin = 1
    var isMoney = 1
    var role = 0
    var minGroupName: String? = null
    var groupHeads: String = ""
    var content: String = ""
    var nanMoney: String? = null
    var nvMoney: String? = null
}
