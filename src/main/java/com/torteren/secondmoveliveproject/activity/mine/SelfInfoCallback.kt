/*
 * A V2TIMCallback for the IM SDK's profile update: success is logged at debug level, and failure
 * at error level with the SDK's code and description.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.util.Log
import com.tencent.imsdk.v2.V2TIMCallback

/** The IM profile set from the user's profile (UserInfoCallback): the outcome is only logged. */
class SelfInfoCallback(private val callback: UserInfoCallback) : V2TIMCallback {
    override fun onSuccess() {
        Log.d("SelfInfo", "IM profile set")
    }

    override fun onError(code: Int, desc: String?) {
        Log.e("SelfInfo", "IM profile not set: $code $desc")
    }
}
