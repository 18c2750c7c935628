/*
 * Both classes are Serializable, so the whole pack, its Detail list included, can be written as
 * one object. The strings other than content default to empty, and content defaults to null.
 */
package com.torteren.secondmoveliveproject.bean

import java.io.Serializable

/**
 * A red pack (id) from a user: its message, packetsType (2 for one user, 3 shared by luck), num packs of
 * price diamonds in all, how many were taken (receiveNum, receivePrice) and by whom (redPacketsDetails).
 */
class RedPackInfoBean : Serializable {
    var id: String = ""
    var nick: String = ""
    var userheads: String = ""
    var content: String? = null
    var packetsType = 0
    var num = 0
    var price = 0
    var receiveNum = 0
    var receivePrice = 0
    /**
     * An ArrayList, which is Serializable, keeps the field serializable; it starts empty, not
     * null.
     */
    var redPacketsDetails: ArrayList<Detail> = ArrayList()

    /** A user's share. */
    class Detail : Serializable {
        var nick: String = ""
        var price = 0
    }
}
