/*
 * Avatar list of CircleOnlineUserBean that takes nick and pic straight from each item; the list
 * starts empty and is filled from outside.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.app.Activity
import com.torteren.secondmoveliveproject.adapter.AvatarAdapter
import com.torteren.secondmoveliveproject.bean.circle.CircleOnlineUserBean

/** The members of a circle who are online: avatar and nickname. */
@Suppress("UNUSED_PARAMETER")
class OnlineUserAdapter(activity: Activity) : AvatarAdapter<CircleOnlineUserBean>({ it.nick }, { it.pic }) {
    override var list = ArrayList<CircleOnlineUserBean>()
}
