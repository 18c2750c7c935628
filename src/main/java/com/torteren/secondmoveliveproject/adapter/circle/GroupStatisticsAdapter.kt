/*
 * Shows title and value pairs, each in an item_statistic row; the caller fills list and refreshes
 * the view.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R

/** Income figures: each a value over its title. */
class GroupStatisticsAdapter : RecyclerView.Adapter<GroupStatisticsAdapter.Holder>() {
    val list: MutableList<StatisticItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_statistic, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // value goes to tv_value and title goes to tv_name, the layout's name view.
        holder.value.text = list[position].value
        holder.title.text = list[position].title
    }

    override fun getItemCount() = list.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val value: TextView = view.findViewById(R.id.tv_value)
        val title: TextView = view.findViewById(R.id.tv_name)
    }

    /**
     * A plain holder of two strings; values must already be formatted as text, because binding
     * sets them exactly as they are.
     */
    class StatisticItem(val title: String, val value: String)
}
