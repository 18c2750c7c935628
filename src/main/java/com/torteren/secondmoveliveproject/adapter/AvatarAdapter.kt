/*
 * Base for avatar-and-nickname lists: a subclass supplies the list and two functions that pull the
 * nickname and the picture address out of its item type. Binding feeds both into item_online_user
 * rows.
 */
package com.torteren.secondmoveliveproject.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.utils.ImageLoader

/** Rows of people, each its avatar and nickname. */
abstract class AvatarAdapter<T>(private val nick: (T) -> String, private val pic: (T) -> String) :
    RecyclerView.Adapter<AvatarAdapter.Holder>() {
    abstract val list: MutableList<T>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_online_user, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.nick.text = nick(list[position])
        // The picture is loaded through ImageLoader into the row's avatar view on every bind, so a
        // recycled row gets the new person's image.
        ImageLoader.loadImage(pic(list[position]), holder.avatar)
    }

    override fun getItemCount() = list.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.iv_avatar)
        val nick: TextView = view.findViewById(R.id.tv_nick)
    }
}
