/*
 * Binds circle posts into item_circle_dynamic rows and routes every row action to
 * itemClickListener: the like with its direction, the more menu with the post, and the unlock text
 * with the position and post. setList copies the data into the owned list but does not notify, so
 * the caller must refresh the view afterwards.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicBean

/**
 * The posts of a circle: author, pinned/essence marks, content, likes and the "more" menu. A paid post the
 * user has not bought shows its price instead of its content; tapping the price asks to buy it.
 */
class CircleSignInAdapter(private val activity: Activity) : RecyclerView.Adapter<CircleSignInAdapter.Holder>() {
    val list = ArrayList<CircleDynamicBean>()
    var isShare = false
    var itemClickListener: ItemClickListener? = null

    fun setList(data: ArrayList<CircleDynamicBean>) {
        list.clear()
        list.addAll(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_circle_dynamic, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        // A post is locked only when it is paid (isMoney 1) and not bought (isBuy anything but 1).
        // So isMoney 1 with isBuy 0 is locked, isMoney 1 with isBuy 1 is open, and isMoney 0 is
        // never locked.
        val locked = bean.isMoney == 1 && bean.isBuy != 1
        holder.nick.text = bean.userNick
        // The pinned label is added when isTop is 2 and the essence label when isEssence is 2.
        // Both together give the two labels joined by a space; neither gives empty text.
        holder.tags.text = listOfNotNull(
            activity.getString(R.string.circle_top).takeIf { bean.isTop == 2 },
            activity.getString(R.string.circle_essence).takeIf { bean.isEssence == 2 }).joinToString(" ")
        holder.content.text = if (locked) activity.getString(R.string.circle_locked) else bean.content
        holder.unlock.visibility = if (locked) View.VISIBLE else View.GONE
        holder.unlock.text = activity.getString(R.string.circle_unlock, bean.moneyNum)
        holder.laud.text = bean.laudCount.toString()
        // An action of 0 means not liked, so the laud view is selected for any other value, and a
        // tap asks for the opposite.
        holder.laud.isSelected = bean.action != 0
        holder.laud.setOnClickListener { itemClickListener?.onLaudClick(holder.adapterPosition, bean.action == 0) }
        holder.more.setOnClickListener { itemClickListener?.onMoreClicked(bean) }
        holder.unlock.setOnClickListener { itemClickListener?.onItemClicked(holder.adapterPosition, bean) }
    }

    override fun getItemCount() = list.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val nick: TextView = view.findViewById(R.id.tv_nick)
        val tags: TextView = view.findViewById(R.id.tv_tags)
        val content: TextView = view.findViewById(R.id.tv_content)
        val unlock: TextView = view.findViewById(R.id.tv_unlock)
        val laud: TextView = view.findViewById(R.id.tv_laud)
        val more: View = view.findViewById(R.id.iv_more)
    }

    interface ItemClickListener {
        /** isLaud is true to like the post, false to take the like back. */
        fun onLaudClick(position: Int, isLaud: Boolean)
        fun onMoreClicked(bean: CircleDynamicBean)
        fun onItemClicked(position: Int, bean: CircleDynamicBean)
    }
}
