/*
 * Binds people into item_people rows and splits their actions. Avatar and chat taps go to the
 * OnPeopleClickListener set through setOnPeopleClickListener, and heart taps go to onHeartClick
 * with the row's current position. Whether the heart or the chat button shows depends on
 * isBeckoning, so after a greeting that flag must change and the row be rebound to swap them.
 */
package com.torteren.secondmoveliveproject.adapter.nearby

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.NearbyPeopleBean
import com.torteren.secondmoveliveproject.utils.ImageLoader

/**
 * People of the Home tab (type 1 nearby, 4 recommended): avatar, name and details; a heart to greet a person
 * not greeted yet, a chat button once greeted.
 */
class NearbyPeopleAdapter(private val type: Int) : RecyclerView.Adapter<NearbyPeopleAdapter.Holder>() {
    val list = ArrayList<NearbyPeopleBean.DataBean>()
    private var listener: OnPeopleClickListener? = null

    /** The heart of the row at position was tapped. */
    var onHeartClick: ((NearbyPeopleBean.DataBean, Int) -> Unit)? = null

    fun setOnPeopleClickListener(listener: OnPeopleClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_people, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        val context = holder.itemView.context
        holder.nick.text = bean.usernick
        // The age and address fill people_info, with a null address shown as empty; for example,
        // age 25 with no address gives the string with 25 and nothing after it.
        holder.info.text = context.getString(R.string.people_info, bean.age, bean.address ?: "")
        ImageLoader.loadImage(bean.usericon, holder.avatar)
        // An isBeckoning of 1 hides the heart and shows chat; any other value, such as 0, shows
        // the heart and hides chat, so exactly one of them is visible.
        holder.heart.visibility = if (bean.isBeckoning == 1) View.GONE else View.VISIBLE
        holder.chat.visibility = if (bean.isBeckoning == 1) View.VISIBLE else View.GONE
        holder.avatar.setOnClickListener { listener?.onPersonClick(bean) }
        holder.chat.setOnClickListener { listener?.onChatClick(bean) }
        // adapterPosition is read at tap time, so the row's current index is passed even after
        // rows have moved.
        holder.heart.setOnClickListener { onHeartClick?.invoke(bean, holder.adapterPosition) }
    }

    override fun getItemCount() = list.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.iv_avatar)
        val nick: TextView = view.findViewById(R.id.tv_nick)
        val info: TextView = view.findViewById(R.id.tv_info)
        val heart: TextView = view.findViewById(R.id.tv_heart)
        val chat: TextView = view.findViewById(R.id.tvChat)
    }

    interface OnPeopleClickListener {
        fun onPersonClick(bean: NearbyPeopleBean.DataBean)
        fun onChatClick(bean: NearbyPeopleBean.DataBean)
    }
}
