package com.torteren.secondmoveliveproject.bean.circle

import java.io.Serializable

/** A circle (or a group chat when type is 2) as the server sends it; isJoin is 1 before joining and 2 after. */
class CircleBean : Serializable {
    var id = 0
    var userId = 0
    var shortId: String = ""
    var type = 1
    var role = 0
    var minGroupName: String = ""
    var groupHeads: String = ""
    var content: String? = null
    var userNick: String = ""
    var userNum: Any? = null
    var isMoney = 1
    var isJoin = 1

    /** Not from the server: the row that offers to create a circle. */
    var isCreate = false
}
