/*
 * Holds everything the invite screen shows. Amounts are text and flags are ints starting at 0, so
 * a reply that lacks a flag reads as 0, not 1.
 */
package com.torteren.secondmoveliveproject.bean

/**
 * The invite screen's data: today's and total income, whether the user may bind users (bindAuth 1) and export
 * records (fromsAuth 1), the rule text, the bound email, the invite links for women (Nv) and men (Nan), and a
 * page of the invited users.
 */
class InviteBean {
    var todayIncome = ""
    var totalIncome = ""
    var bindAuth = 0
    var fromsAuth = 0
    /**
     * ruleTxt and email may be null, while the other strings start blank.
     */
    var ruleTxt: String? = null
    var email: String? = null
    var inviteUrlNv = ""
    var inviteUrlNan = ""
    /**
     * Starts empty, so a page with no invited users gives an empty list.
     */
    var list: List<Invitee> = ArrayList()

    /** An invited user and the income they brought. */
    class Invitee {
        var nick = ""
        var usercode = ""
        var income = ""
    }
}
