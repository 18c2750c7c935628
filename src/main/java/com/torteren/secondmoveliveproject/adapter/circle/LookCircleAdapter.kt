/*
 * Binds CircleBean items into the same item_circle_recommend rows as the recommend list, with no
 * selection and no click handling.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.utils.ImageLoader

/** The circles the user looked at: cover, name and owner. */
class LookCircleAdapter(private val activity: Activity) : RecyclerView.Adapter<LookCircleAdapter.Holder>() {
    /**
     * The caller can replace this list; a new list needs a notify call before it shows.
     */
    var list: MutableList<CircleBean> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_circle_recommend, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val circle = list[position]
        holder.title.text = circle.minGroupName
        // In this adapter, the count view of the shared layout shows the owner's nickname, not the
        // member count.
        holder.count.text = circle.userNick
        // The cover is loaded from groupHeads through ImageLoader into the recycled image view.
        ImageLoader.loadImage(circle.groupHeads, holder.cover)
    }

    override fun getItemCount() = list.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.iv_cover)
        val title: TextView = view.findViewById(R.id.tv_name)
        val count: TextView = view.findViewById(R.id.tv_count)
    }
}
