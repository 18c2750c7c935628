/*
 * Contacts list built on AvatarAdapter; a null nick or pic is shown as an empty string.
 */
package com.torteren.secondmoveliveproject.adapter

import com.torteren.secondmoveliveproject.bean.LinkmanBean

/** Contacts, avatar and name; a tap goes to onItemClickListener. */
class LinkmanAdapter : AvatarAdapter<LinkmanBean>({ it.nick ?: "" }, { it.pic ?: "" }) {
    override val list: MutableList<LinkmanBean> = ArrayList()
    var onItemClickListener: ItemClickListener? = null

    override fun onBindViewHolder(holder: Holder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Each bind sets a new listener, so a recycled row reports the contact now at this
        // position.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(list[position]) }
    }

    interface ItemClickListener {
        fun onItemClick(bean: LinkmanBean)
    }
}
