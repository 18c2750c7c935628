package com.torteren.secondmoveliveproject.adapter.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.group.GroupPreviewBean
import com.torteren.secondmoveliveproject.utils.ImageLoader

/** The members of a group: avatar and nickname. */
class GroupUserAdapter : RecyclerView.Adapter<GroupUserAdapter.Holder>() {
    val list: MutableList<GroupPreviewBean.Member> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_online_user, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.nick.text = list[position].nick
        ImageLoader.loadImage(list[position].pic, holder.avatar)
    }

    override fun getItemCount() = list.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.iv_avatar)
        val nick: TextView = view.findViewById(R.id.tv_nick)
    }
}
