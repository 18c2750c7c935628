/*
 * Groups the three parts of a group preview. Both lists start empty, but the jackpot may be null,
 * so check it before reading the task or the pool.
 */
package com.torteren.secondmoveliveproject.bean.group

/** What a group shows before one joins: its members, its task and prize pool, and its latest sign-ins. */
class GroupPreviewBean {
    var allGroupUser: List<Member> = emptyList()
    var rongMinGroupJackpot: Jackpot? = null
    var signInList: List<SignIn> = emptyList()

    class Member {
        var userId = 0
        var nick: String = ""
        var pic: String = ""
        var onlinestatus = 0
    }

    /** The group's task (taskType 1 picture posts, 3 voice posts, others video posts) and its diamond prize pool. */
    class Jackpot {
        /**
         * 1 is a picture task and 3 a voice task; any other value, 0 and 2 included, is a video
         * task.
         */
        var taskType = 0
        var visitNum = 0
        var signinNum = 0
        var onlineNum = 0
        /**
         * The pool amounts are Doubles, while the per-sex amounts woManDia and manDia are Ints.
         */
        var surplusDia = 0.0
        var receiveDia = 0.0
        var woManDia = 0
        var manDia = 0
    }

    class SignIn {
        var nick: String = ""
        var day: String = ""
    }
}
