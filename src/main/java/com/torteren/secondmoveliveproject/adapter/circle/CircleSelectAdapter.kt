/*
 * Lists circles by minGroupName in item_text rows and reports the tapped CircleBean to listener;
 * no row is ever marked selected.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.circle.CircleBean

/** Circles to choose from, by name; a tap goes to listener. */
class CircleSelectAdapter(private val list: List<CircleBean>) : RecyclerView.Adapter<CircleSelectAdapter.Holder>() {
    var listener: OnCircleSelectListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = list[position].minGroupName
        // The circle is looked up in list by the position given at bind time; if listener is null,
        // the tap does nothing.
        holder.text.setOnClickListener { listener?.onCircleSelected(list[position]) }
    }

    override fun getItemCount() = list.size

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Receives the whole CircleBean, not just its name or index.
     */
    interface OnCircleSelectListener {
        fun onCircleSelected(arg: CircleBean)
    }
}
