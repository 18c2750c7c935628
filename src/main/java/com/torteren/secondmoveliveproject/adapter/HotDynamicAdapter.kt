/*
 * Binds HotDynamicBean.DataBean posts into a RecyclerView feed, where each row shows the author's
 * avatar and nickname, like count and state, text, an optional circle label and a media area. The
 * media area holds an image, a video cover or a voice clip. Each new DynamicViewHolder recomputes
 * the shared pixel sizes from the screen width, and onBindViewHolder picks one of them for the
 * media area by imageType. Taps on the row, avatar, nickname and circle label go to the private
 * open methods, which start detail, profile or circle activities with extras taken from the bean.
 * openDynamicDetail, openAvatarProfile and openNameProfile skip the launch when DoubleUtils
 * reports a fast repeated click.
 */
package com.torteren.secondmoveliveproject.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivity
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity
import com.torteren.secondmoveliveproject.bean.HotDynamicBean
import com.torteren.secondmoveliveproject.databinding.ItemDrDynamicNewBinding
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper

class HotDynamicAdapter(private val activity: Activity, var list: ArrayList<HotDynamicBean.DataBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These sizes are written by DynamicViewHolder's init, so they stay zero until the first
     * holder exists. onBindViewHolder only runs on created holders, so it always sees computed
     * values.
     */
    private var itemWidth: Int = 0
    private var imageHeight: Int = 0
    private var videoHeight: Int = 0
    private var mediaHeight: Int = 0
    private var voiceHeight: Int = 0

    /**
     * Passes the post id, as a string, under the "dongtaiId" extra.
     */
    private fun openDynamicDetail(bean: HotDynamicBean.DataBean) {
        if ( !com.luck.picture.lib.utils.DoubleUtils.isFastDoubleClick()) {
            val intent =
                Intent(activity, DynamicDetailsActivity::class.java)
            intent.putExtra("dongtaiId",bean.id.toString())
            activity.startActivity(intent)
        }
    }

    /**
     * Sends the author's userid and marks the profile "self" when it equals the logged-in user's
     * id from UserInfoHelper, otherwise "other".
     */
    private fun openAvatarProfile(bean: HotDynamicBean.DataBean) {
        if ( !com.luck.picture.lib.utils.DoubleUtils.isFastDoubleClick()) {
            val intent =
                Intent(activity, PersonalDetailsActivity::class.java)
            intent.putExtra("userid",bean.userid.toString())
            intent.putExtra("isSelfOrOther",if(bean.userid.toString() == UserInfoHelper.getUserInfo(activity).data.id.toString()) "self" else "other")
            activity.startActivity(intent)
        }
    }

    /**
     * Same launch as openAvatarProfile, attached to the nickname instead of the avatar.
     */
    private fun openNameProfile(bean: HotDynamicBean.DataBean) {
        if ( !com.luck.picture.lib.utils.DoubleUtils.isFastDoubleClick()) {
            val intent =
                Intent(activity, PersonalDetailsActivity::class.java)
            intent.putExtra("userid",bean.userid.toString())
            intent.putExtra("isSelfOrOther",if(bean.userid.toString() == UserInfoHelper.getUserInfo(activity).data.id.toString()) "self" else "other")
            activity.startActivity(intent)
        }
    }

    /**
     * Only isJoin equal to 2 opens CircleDetailActivity; every other value opens
     * CircleJoinActivity, and both get bean.lon as "circle_id".
     */
    private fun openCircle(bean: HotDynamicBean.DataBean) {
        if(bean.isJoin==2){
            val intent =
                Intent(activity, CircleDetailActivity::class.java)
            intent.putExtra("circle_id",bean.lon)

            activity.startActivity(intent)
        }else{
            val intent =
                Intent(activity, CircleJoinActivity::class.java)
            intent.putExtra("circle_id",bean.lon)

            activity.startActivity(intent)
        }
    }

    // 使用 ViewBinding 的 ViewHolder
    inner class DynamicViewHolder(val binding: ItemDrDynamicNewBinding) :
        RecyclerView.ViewHolder(binding.rootView) {

        /**
         * Runs once per created holder and overwrites the adapter-wide sizes. For example, on a
         * 1080 px wide screen where 48dp is 144 px, itemWidth is (1080-144)/2 = 468, imageHeight
         * is 468, and videoHeight is 468*1.3 = 608.4, truncated to 608.
         */
        init {
            mediaHeight = com.blankj.utilcode.util.SizeUtils.dp2px(106f)
            itemWidth = (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - com.blankj.utilcode.util.SizeUtils.dp2px(48f)) / 2
            imageHeight = itemWidth
            videoHeight = (itemWidth * 1.3).toInt()
            voiceHeight = com.blankj.utilcode.util.SizeUtils.dp2px(52f)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 使用 ViewBinding 绑定 item 布局，缺少必需的子视图时抛出异常
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dr_dynamic_new, parent, false)
        // Updated before each lookup so the final throw names the first ID that was not found.
        var missingId = R.id.cl_media
        run {
            val clMedia = view.findViewById<ConstraintLayout>(R.id.cl_media) ?: return@run
            // A root that is not a ConstraintLayout throws ClassCastException here, before any
            // later lookups run.
            val root = view as ConstraintLayout
            missingId = R.id.iv_avatar
            val ivAvatar = view.findViewById<ImageFilterView>(R.id.iv_avatar) ?: return@run
            missingId = R.id.iv_cover
            val ivCover = view.findViewById<ShapeableImageView>(R.id.iv_cover) ?: return@run
            missingId = R.id.iv_like
            val ivLike = view.findViewById<ImageView>(R.id.iv_like) ?: return@run
            missingId = R.id.iv_play
            val ivPlay = view.findViewById<ImageView>(R.id.iv_play) ?: return@run
            missingId = R.id.ll_like
            val llLike = view.findViewById<LinearLayout>(R.id.ll_like) ?: return@run
            missingId = R.id.ll_voice
            val llVoice = view.findViewById<LinearLayout>(R.id.ll_voice) ?: return@run
            missingId = R.id.tv_circle
            val tvCircle = view.findViewById<TextView>(R.id.tv_circle) ?: return@run
            missingId = R.id.tv_content
            val tvContent = view.findViewById<TextView>(R.id.tv_content) ?: return@run
            missingId = R.id.tv_duration
            val tvDuration = view.findViewById<TextView>(R.id.tv_duration) ?: return@run
            missingId = R.id.tv_nickname
            val tvNickname = view.findViewById<TextView>(R.id.tv_nickname) ?: return@run
            missingId = R.id.tv_total
            val tvTotal = view.findViewById<TextView>(R.id.tv_total) ?: return@run
            // The inflated root fills two of the constructor's ConstraintLayout parameters.
            val binding = ItemDrDynamicNewBinding(
                root, clMedia, root, ivAvatar, ivCover, ivLike,
                ivPlay, llLike, llVoice, tvCircle, tvContent, tvDuration, tvNickname,
                tvTotal
            )
            return DynamicViewHolder(binding)
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as DynamicViewHolder).binding
        val bean = list[position]

        // 设置基础内容
        binding.tvNickname.text =bean.nick.toString()
        binding.tvTotal.text = bean.givenum.toString()
        binding.tvContent.text = bean.message.toString()

        ImageLoader.loadAvatar(bean.pic, binding.ivAvatar)
        // Only dzstate 1 shows the filled like icon; every other value shows the normal icon.
        if (bean.dzstate == 1){
            binding.ivLike.setImageResource(R.drawable.dr_ic_like)
        }else{
            binding.ivLike.setImageResource(R.drawable.dr_ic_like_normal)
        }

        // 设置圈子信息
        if(bean.lat.isNullOrBlank()){
            binding.tvCircle.visibility = View.GONE
        }else{
            binding.tvCircle.visibility = View.VISIBLE
            binding.tvCircle.text = "小圈：${bean.lat}"
        }

        // 默认隐藏播放图标和语音容器
        binding.ivCover.setVisibility(View.VISIBLE)
        binding.llVoice.setVisibility(View.GONE)
        binding.ivPlay.setVisibility(View.GONE)
        // Types 1 and 2 read imageList[0] and cast it to String?, so those posts need a non-empty
        // imageList whose first element is a String or null.
        if (bean.imageType == 1) {
            // The image area is square, with its height equal to itemWidth, 468 px in the example
            // above.
            binding.clMedia.layoutParams.height = imageHeight
            // 图片
            binding.ivPlay.setVisibility(View.GONE)
            ImageLoader.loadCover(bean.imageList[0] as String?,binding.ivCover,"")

        } else if (bean.imageType == 2) {
            // The video area is 1.3 times itemWidth tall, 608 px in the 468 px example.
            binding.clMedia.layoutParams.height = videoHeight
            // 视频
            binding.ivPlay.setVisibility(View.VISIBLE)
            ImageLoader.loadVideoCover(bean.imageList[0] as String?,binding.ivCover)
        } else if (bean.imageType == 3) {
            // Voice rows use a fixed 52dp strip and show the seconds with an "s" suffix, so 15
            // becomes "15s".
            binding.clMedia.layoutParams.height = voiceHeight
            // 语音
            binding.tvDuration.text = bean.seconds.toString()+"s"
            binding.llVoice.setVisibility(View.VISIBLE)
            binding.ivCover.setVisibility(View.GONE)
        }

        // 设置点击监听
        binding.rootView.setOnClickListener { openDynamicDetail(bean) }

        binding.ivAvatar.setOnClickListener { openAvatarProfile(bean) }

        binding.tvNickname.setOnClickListener { openNameProfile(bean) }

        binding.tvCircle.setOnClickListener { openCircle(bean) }

    }

    override fun getItemCount(): Int = list.size
}
