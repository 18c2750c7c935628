/*
 * Answers whether stored user info exists and, as a side effect, opens the login screen when it
 * does not.
 */
package com.torteren.secondmoveliveproject.utils

import android.content.Intent
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper

/** Whether someone is logged in; if not, the login screen opens. */
object LoginChecker {
    @JvmStatic
    fun check(): Boolean {
        val context = BaseAppLication.getAppContext()
        if (UserInfoHelper.getUserInfo(context) != null) return true
        // NEW_TASK is required because this starts an activity from the application context.
        context.startActivity(Intent(context, QuickLoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return false
    }
}
