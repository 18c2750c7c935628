/*
 * Lists CircleBean items as cards and routes taps to circle screens, turning an entry flagged
 * isCreate into a create card. Callers use the public constructor, which starts with an empty
 * list, then fill or replace the public list and notify the adapter themselves. selectMode is read
 * at bind time to show vUpdate and at click time to pick the destination, so a change needs a
 * rebind before the marker updates. onCreateViewHolder builds BlackCircleItemBinding by hand from
 * item_circle_black. onBindViewHolder wires card taps to CircleDetailActivity or
 * CircleJoinActivity, and wires the create card to a check on the stored user info.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.circle.CircleCreateActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleMasterAuthenticationActivity
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.BlackCircleItemBinding
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper

/**
 * The primary constructor is private; the secondary one below supplies an empty list.
 */
class BlackCircleListAdapter private constructor(private val activity: Activity, var list: ArrayList<CircleBean>) :
    RecyclerView.Adapter<BlackCircleListAdapter.BlackCircleViewHolder>() {

    constructor(activity: Activity) : this(activity, arrayListOf())

    /**
     * When true, every card shows vUpdate and any card tap opens the detail screen, whatever
     * isJoin holds.
     */
    var selectMode = false

    private var listener: BlackCircleClickListener? = null

    override fun onBindViewHolder(holder: BlackCircleViewHolder, position: Int) {
        with(holder.binding) {
            // Both branches set both views because holders are recycled and must not keep an
            // earlier card's state.
            if (list[position].isCreate) {
                groupMain.visibility = View.GONE
                llCreate.visibility = View.VISIBLE
            } else {
                groupMain.visibility = View.VISIBLE
                llCreate.visibility = View.GONE
            }
            if (selectMode) {
                vUpdate.visibility = View.VISIBLE
            } else {
                vUpdate.visibility = View.GONE
            }

            val circle = list[position]
            // Title and cover are bound for every entry, create cards included, even though the
            // main group is hidden for those.
            tvTitle.text = circle.minGroupName
            ImageLoader.loadImage(circle.groupHeads, ivCover)

            // Both destinations receive the bean under "data" and its id as a string under
            // "circle_id". putExtra accepts the bean only if CircleBean is Serializable or
            // Parcelable.
            rootView.setOnClickListener {
                if (selectMode) {
                    activity.startActivity(
                        Intent(activity, CircleDetailActivity::class.java)
                            .putExtra("data", list[position])
                            .putExtra("circle_id", list[position].id.toString())
                    )
                    listener?.let {
                        return@setOnClickListener
                    }
                } else {
                    // Outside selectMode, isJoin equal to 1 opens CircleJoinActivity, and any
                    // other value opens CircleDetailActivity; for example, isJoin 2 leads to the
                    // detail screen.
                    if (list[position].isJoin == 1) {
                        activity.startActivity(
                            Intent(activity, CircleJoinActivity::class.java)
                                .putExtra("data", list[position])
                                .putExtra("circle_id", list[position].id.toString())
                        )
                        listener?.let {
                            return@setOnClickListener
                        }
                    } else {
                        activity.startActivity(
                            Intent(activity, CircleDetailActivity::class.java)
                                .putExtra("data", list[position])
                                .putExtra("circle_id", list[position].id.toString())
                        )
                    }
                }
            }
            llCreate.setOnClickListener {
                // isSettled is read from the stored user info on each tap. A value of 0 only shows
                // a toast, 1 opens CircleCreateActivity, and 2 or 3 open
                // CircleMasterAuthenticationActivity. Any other value does nothing.
                when (UserInfoHelper.getUserInfo(activity).data.isSettled) {
                    0 -> {
                        ToastUtils.showToast("审核中")
                    }
                    1 -> {
                        activity.startActivity(Intent(activity, CircleCreateActivity::class.java))
                    }
                    2, 3 -> {
                        activity.startActivity(
                            Intent(
                                activity,
                                CircleMasterAuthenticationActivity::class.java
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BlackCircleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_circle_black, parent, false)
        // 依次查找必需的子视图，缺失时抛出异常
        var missingId = R.id.group_main
        val groupMain = view.findViewById<Group>(R.id.group_main)
        if (groupMain != null) {
            missingId = R.id.img_add
            val imgAdd = view.findViewById<ImageView>(R.id.img_add)
            if (imgAdd != null) {
                missingId = R.id.iv_cover
                val ivCover = view.findViewById<ShapeableImageView>(R.id.iv_cover)
                if (ivCover != null) {
                    missingId = R.id.ll_create
                    val llCreate = view.findViewById<RelativeLayout>(R.id.ll_create)
                    if (llCreate != null) {
                        missingId = R.id.tv_pay
                        val tvPay = view.findViewById<TextView>(R.id.tv_pay)
                        if (tvPay != null) {
                            missingId = com.xjaw.lkjs.R.id.tv_title
                            val tvTitle = view.findViewById<TextView>(com.xjaw.lkjs.R.id.tv_title)
                            if (tvTitle != null) {
                                missingId = R.id.v_update
                                val vUpdate = view.findViewById<View>(R.id.v_update)
                                if (vUpdate != null) {
                                    return BlackCircleViewHolder(
                                        BlackCircleItemBinding(
                                            view as ConstraintLayout, groupMain, imgAdd, ivCover, llCreate,
                                            tvPay, tvTitle, vUpdate
                                        )
                                    )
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
        // The count reads the public list directly, so after replacing or changing list the caller
        // must notify the adapter before the next layout.
        return list.size
    }

    inner class BlackCircleViewHolder(val binding: BlackCircleItemBinding) : RecyclerView.ViewHolder(binding.rootView)

    interface BlackCircleClickListener
}
