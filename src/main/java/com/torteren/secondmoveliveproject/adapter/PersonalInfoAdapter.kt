/*
 * Shows a fixed list of strings, one item_text row per string, in list order.
 */
package com.torteren.secondmoveliveproject.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R

/** The rows of a user's profile, one text each. */
class PersonalInfoAdapter(private val list: List<String>) : RecyclerView.Adapter<PersonalInfoAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = list[position]
    }

    override fun getItemCount() = list.size

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
