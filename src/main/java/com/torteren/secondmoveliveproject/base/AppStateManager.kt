/*
 * Ends the logged-in session in one call: it wipes the saved user, takes the token query parameter
 * off the parameters every request carries, and resets the IM login.
 */
package com.torteren.secondmoveliveproject.base

import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.imsdk.v2.V2TIMManager
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper

/** What the app keeps of the logged-in user while it runs: the saved user, the token each request carries, the IM login. */
object AppStateManager {
    @JvmStatic
    fun clearAppState() {
        UserInfoHelper.clear(BaseAppLication.getAppContext())
        // Only the "token" entry is removed, so any other shared URL parameters stay on later
        // requests.
        EasyHttp.getCommonParams().urlParamsMap.remove("token")
        V2TIMManager.getInstance().login("")
    }
}
