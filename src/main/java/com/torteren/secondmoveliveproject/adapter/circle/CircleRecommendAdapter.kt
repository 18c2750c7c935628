/*
 * Binds CircleBean items into item_circle_recommend rows and keeps a single selection. A tap
 * stores the row's position in selectedPosition and redraws the whole list, so only that row shows
 * selected.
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

/** Recommended circles; a tap selects one (selectedPosition, -1 for none). */
class CircleRecommendAdapter(private val activity: Activity) : RecyclerView.Adapter<CircleRecommendAdapter.Holder>() {
    var list: ArrayList<CircleBean> = arrayListOf()
    /**
     * A value of -1 selects nothing, since no position equals it; setting it back to -1 and
     * notifying clears the choice.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_circle_recommend, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val circle = list[position]
        holder.title.text = circle.minGroupName
        // userNum is turned into text and formatted into circle_member_count; for example, 12
        // gives that string with 12.
        holder.count.text = activity.getString(R.string.circle_member_count, circle.userNum.toString())
        ImageLoader.loadImage(circle.groupHeads, holder.cover)
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener {
            selectedPosition = holder.adapterPosition
            // Rebinding every row clears the old highlight, because isSelected is recomputed from
            // selectedPosition.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = list.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.iv_cover)
        val title: TextView = view.findViewById(R.id.tv_name)
        val count: TextView = view.findViewById(R.id.tv_count)
    }
}
