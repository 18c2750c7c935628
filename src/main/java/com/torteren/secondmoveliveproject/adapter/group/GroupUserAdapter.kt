/*
 * Avatar list of group members that takes nick and pic from each Member; the caller fills the
 * list.
 */
package com.torteren.secondmoveliveproject.adapter.group

import com.torteren.secondmoveliveproject.adapter.AvatarAdapter
import com.torteren.secondmoveliveproject.bean.group.GroupPreviewBean

/** The members of a group: avatar and nickname. */
class GroupUserAdapter : AvatarAdapter<GroupPreviewBean.Member>({ it.nick }, { it.pic }) {
    override val list: MutableList<GroupPreviewBean.Member> = ArrayList()
}
