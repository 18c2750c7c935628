/*
 * Lists the shares of one red pack, one `TextView` row each, formatted from the `red_pack_share`
 * string with the taker's nick and price. The caller fills `list` and must notify the adapter
 * itself.
 */
package com.by.im.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.RedPackInfoBean

/** Who took a share of a red pack, and how many diamonds. */
class RedPackDetailAdapter : RecyclerView.Adapter<RedPackDetailAdapter.Holder>() {
    /**
     * A plain list: changes show only after the caller calls a notify method.
     */
    val list = ArrayList<RedPackInfoBean.Detail>()

    /**
     * The root of `item_text` must be a `TextView`, or this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = holder.text.context.getString(R.string.red_pack_share, list[position].nick, list[position].price)
    }

    override fun getItemCount() = list.size

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
