/*
 * Lists CircleBean items as cards and sends each tap to a group chat, a join screen or a circle
 * screen, chosen by the bean's type and isJoin. An entry with isCreate set becomes a create card
 * that opens CircleCreateActivity. onCreateViewHolder builds CircleItemBinding by hand from
 * item_circle, while onBindViewHolder sets visibility and content. Click handlers read list at tap
 * time. After opening a circle screen the adapter calls listener's onSelectChanged, passing true
 * for the detail screen and false for the join screen.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.circle.CircleCreateActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity
import com.torteren.secondmoveliveproject.activity.group.GroupJoinActivity
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.CircleItemBinding
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.tencent.qcloud.tuicore.TUICore

/**
 * The primary constructor is private; the public one starts with an empty list, which callers fill
 * before notifying the adapter.
 */
class CircleListAdapter private constructor(private val activity: Activity, var list: ArrayList<CircleBean>) :
    RecyclerView.Adapter<CircleListAdapter.CircleViewHolder>() {

    constructor(activity: Activity) : this(activity, arrayListOf())

    /**
     * Optional; when it is null, circle screens still open but no selection change is reported.
     */
    var listener: CircleActionListener? = null

    override fun onBindViewHolder(holder: CircleViewHolder, position: Int) {
        with(holder.binding) {
            // groupMain and llCreate are set in both branches so that a recycled holder does not
            // keep the previous card's state.
            if (list[position].isCreate) {
                groupMain.visibility = View.GONE
                tvPay.visibility = View.GONE
                llCreate.visibility = View.VISIBLE
            } else {
                groupMain.visibility = View.VISIBLE
                tvPay.visibility = View.VISIBLE
                llCreate.visibility = View.GONE
            }

            val circle = list[position]
            tvTitle.text = circle.minGroupName
            ImageLoader.loadImage(circle.groupHeads, ivCover)
            // Overrides the tvPay visibility set just above, so the label is hidden when isMoney
            // is 1 or the entry is a create card. For example, isMoney 0 with isCreate false gives
            // VISIBLE, and isMoney 1 gives GONE.
            tvPay.visibility = if (circle.isMoney == 1 || circle.isCreate) View.GONE else View.VISIBLE

            rootView.setOnClickListener {
                // Entries with type 2 never reach the circle screens or the listener; they open
                // either the chat or the group join screen.
                if (list[position].type == 2) { // 群聊
                    if (list[position].isJoin == 2) { // 已加入
                        // The chat is opened through TUICore by the registered name
                        // "GroupChatActivity". The bundle carries chatType 2, the bean id as
                        // chatId, its name and its head image URL.
                        val bundle = Bundle()
                        bundle.putInt("chatType", 2);
                        bundle.putString("chatId", list[position].id.toString());
                        bundle.putString("chatName", list[position].minGroupName);
                        bundle.putString("faceUrl", list[position].groupHeads)
                        TUICore.startActivity("GroupChatActivity", bundle)
                    } else {
                        // The group join screen receives shortId under "circle_id", whereas the
                        // circle screens below receive id.
                        activity.startActivity(
                            Intent(
                                activity,
                                GroupJoinActivity::class.java
                            ).putExtra("circle_id", list[position].shortId.toString())
                        )
                    }
                } else if (list[position].isJoin == 1) {
                    // "data" carries the whole bean, which putExtra accepts only if CircleBean is
                    // Serializable or Parcelable.
                    activity.startActivity(
                        Intent(activity, CircleJoinActivity::class.java)
                            .putExtra("data", list[position])
                            .putExtra("circle_id", list[position].id.toString())
                    )
                    listener?.onSelectChanged(false)
                } else {
                    activity.startActivity(
                        Intent(activity, CircleDetailActivity::class.java)
                            .putExtra("data", list[position])
                            .putExtra("circle_id", list[position].id.toString())
                    )
                    listener?.onSelectChanged(true)
                }
            }
            // The create card opens CircleCreateActivity directly, with no check on user info.
            llCreate.setOnClickListener {
                activity.startActivity(Intent(activity, CircleCreateActivity::class.java))
            }

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CircleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_circle, parent, false)
        // 依次查找必需的子视图，缺失时抛出异常
        var missingId = R.id.group_main
        val groupMain = view.findViewById<Group>(R.id.group_main)
        if (groupMain != null) {
            missingId = R.id.img_add
            val imgAdd = view.findViewById<ImageView>(R.id.img_add)
            if (imgAdd != null) {
                missingId = R.id.iv_arrow
                val ivArrow = view.findViewById<ImageView>(R.id.iv_arrow)
                if (ivArrow != null) {
                    missingId = R.id.iv_cover
                    val ivCover = view.findViewById<ImageFilterView>(R.id.iv_cover)
                    if (ivCover != null) {
                        missingId = R.id.ll_create
                        val llCreate = view.findViewById<LinearLayout>(R.id.ll_create)
                        if (llCreate != null) {
                            missingId = R.id.tv_pay
                            val tvPay = view.findViewById<TextView>(R.id.tv_pay)
                            if (tvPay != null) {
                                missingId = com.xjaw.lkjs.R.id.tv_title
                                val tvTitle = view.findViewById<TextView>(com.xjaw.lkjs.R.id.tv_title)
                                if (tvTitle != null) {
                                    missingId = R.id.tv_update_count
                                    val tvUpdateCount = view.findViewById<TextView>(R.id.tv_update_count)
                                    if (tvUpdateCount != null) {
                                        missingId = R.id.tv_update_tip
                                        val tvUpdateTip = view.findViewById<TextView>(R.id.tv_update_tip)
                                        if (tvUpdateTip != null) {
                                            return CircleViewHolder(
                                                CircleItemBinding(
                                                    view as ConstraintLayout, groupMain, imgAdd, ivArrow, ivCover,
                                                    llCreate, tvPay, tvTitle, tvUpdateCount, tvUpdateTip
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class CircleViewHolder(val binding: CircleItemBinding) : RecyclerView.ViewHolder(binding.rootView)

    /**
     * Receives true after a tap opens CircleDetailActivity and false after one opens
     * CircleJoinActivity; group entries and create cards never call it.
     */
    interface CircleActionListener {
        fun onSelectChanged(selected: Boolean)
    }
}
