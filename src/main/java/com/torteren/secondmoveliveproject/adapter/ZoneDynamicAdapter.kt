/*
 * Binds ZoneDynamicBean entries into item_zone_dynamic rows, each showing the nickname, the
 * message text and a cover image loaded through ImageLoader.
 */
package com.torteren.secondmoveliveproject.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.ZoneDynamicBean
import com.torteren.secondmoveliveproject.utils.ImageLoader

/** A zone's clock-ins: who, the text and the photo; onCloseClick closes the zone. */
class ZoneDynamicAdapter(private val activity: Activity) : RecyclerView.Adapter<ZoneDynamicAdapter.Holder>() {
    /**
     * The caller replaces this list as a whole. The adapter does not notify itself, so a new list
     * needs notifyDataSetChanged before it shows.
     */
    var dataList: List<ZoneDynamicBean> = ArrayList()
    var onCloseClick: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_zone_dynamic, parent, false))

    /**
     * Every row is bound fresh from dataList at its position; the adapter keeps no per-row state.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = dataList[position]
        holder.nick.text = bean.nick
        holder.content.text = bean.message
        ImageLoader.loadCoverImage(bean.image, holder.image)
    }

    override fun getItemCount() = dataList.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val nick: TextView = view.findViewById(R.id.tv_nick)
        val content: TextView = view.findViewById(R.id.tv_content)
        val image: ImageView = view.findViewById(R.id.iv_image)
    }
}
