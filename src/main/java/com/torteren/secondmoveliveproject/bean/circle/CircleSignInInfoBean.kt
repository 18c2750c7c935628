/*
 * The Serializable sign-in state of one circle, groupId. All counts start at 0, so an unset record
 * reads as no open sign-in, no days signed and nobody signed in today.
 */
package com.torteren.secondmoveliveproject.bean.circle

import java.io.Serializable

/** The user's sign-in in a circle: isSign is 1 while today's sign-in is still open; signDays counts the days signed. */
class CircleSignInInfoBean : Serializable {
    var groupId = 0
    var isSign = 0
    var signDays = 0

    /** How many members signed in today. */
    var todayCount = 0
}
