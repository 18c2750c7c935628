/*
 * Avatar list of OneKeyUserList items that takes nick and pic from each; the caller fills the
 * list.
 */
package com.torteren.secondmoveliveproject.adapter.onekeyhi

import com.torteren.secondmoveliveproject.adapter.AvatarAdapter
import com.torteren.secondmoveliveproject.bean.onekeyHi.OneKeyUserList

/** The people a one-key greeting goes to. */
class UserAdapter : AvatarAdapter<OneKeyUserList>({ it.nick }, { it.pic }) {
    override val list: MutableList<OneKeyUserList> = ArrayList()
}
