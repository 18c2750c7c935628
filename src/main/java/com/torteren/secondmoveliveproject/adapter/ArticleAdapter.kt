/*
 * Binds DynamicBean posts into item_article rows and sends taps on the like count to
 * onItemActionListener, together with the row's current position and the post. The adapter keeps
 * no state beyond the list it was given, so the listener has to change the post and rebind the
 * row.
 */
package com.torteren.secondmoveliveproject.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.DynamicBean

/** A user's posts: the text and the like count; tapping the count likes or unlikes (onItemActionListener). */
class ArticleAdapter(private val activity: FragmentActivity, val list: MutableList<DynamicBean>) : RecyclerView.Adapter<ArticleAdapter.Holder>() {
    var onItemActionListener: OnItemActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_article, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        holder.content.text = bean.content
        // An action of 0 means the post is not yet liked, so the count is shown with the like
        // string; any other value uses the liked string. For example, action 1 with laudCount 5
        // formats liked with 5.
        holder.like.text = activity.getString(if (bean.action == 0) R.string.like else R.string.liked, bean.laudCount)
        holder.like.setOnClickListener { onItemActionListener?.onItemAction(holder.adapterPosition, bean) }
    }

    override fun getItemCount() = list.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val content: TextView = view.findViewById(R.id.tv_content)
        val like: TextView = view.findViewById(R.id.tv_like)
    }

    interface OnItemActionListener {
        fun onItemAction(index: Int, data: DynamicBean)
    }
}
