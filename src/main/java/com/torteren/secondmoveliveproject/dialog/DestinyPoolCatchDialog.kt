/*
 * Shows one destiny-pool entry in a modal dialog as soon as the class is constructed: avatar,
 * image, nickname and message are filled from the bean given to the constructor. The text watcher
 * keeps a length counter in step with the message field. Tapping the avatar opens the poster's
 * profile for VIP members, or the VIP screen for everyone else. Tapping the image only shows a
 * toast.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.AlertDialog
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity
import com.torteren.secondmoveliveproject.activity.mine.VipNewActivityCSSJ
import com.torteren.secondmoveliveproject.base.BaseActivity
import com.torteren.secondmoveliveproject.bean.DestinyPoolBean
import com.torteren.secondmoveliveproject.databinding.DestinyPoolCatchBinding
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper

class DestinyPoolCatchDialog(private var activity: BaseActivity, private var pool: DestinyPoolBean) {
    lateinit var dialog: AlertDialog
    lateinit var binding: DestinyPoolCatchBinding


    init {
        val view = activity.layoutInflater.inflate(R.layout.dialog_destiny_pool_catch, null, false)
        binding = DestinyPoolCatchBinding.bind(view)

        dialog = DialogHelper.createDialog(activity, binding.root, 60, false)
        dialog.show()

        binding.tvCancel.setOnClickListener {
            dismiss(it)
        }

        binding.ivAvatar.setOnClickListener {
            onAvatarClick(it)
        }
        binding.ivImage.setOnClickListener {
            showReplyHint(it)
        }

        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Counts the trimmed text, so leading or trailing spaces and control characters are
            // not counted. For example, "  hi " shows "2/200". Nothing here stops input past 200.
            override fun afterTextChanged(s: Editable) {
                val charSequence = s.toString().trim { it <= ' ' }
                binding.tvTotal.text = "${charSequence.length}/200"
            }

        })
        // 修改预览数据
        ImageLoader.load(pool.pic, binding.ivAvatar)
        ImageLoader.loadImage(pool.image, binding.ivImage)
        binding.tvName.text = pool.nick
        // This runs after the watcher is registered, so setting the message also sets the
        // counter's starting value.
        binding.etContent.setText(pool.message)
    }

    private fun dismiss(view: View) {
        dialog.dismiss()
    }

    private fun onAvatarClick(view: View) {
        val member = UserInfoHelper.getUserInfo(activity)
        // Any isVip value other than exactly "1", including null, sends the user to the VIP screen
        // instead of the profile.
        if (!TextUtils.equals(member.data.vipMap.isVip, "1")) {
            activity.startActivity(Intent(activity, VipNewActivityCSSJ::class.java))
            return
        }
        activity.startActivity(Intent(activity, PersonalDetailsActivity::class.java)
            .putExtra("userid", pool.userid.toString())
            .putExtra("isSelfOrOther", "other"))
    }

    /**
     * The image tap never opens the image; it only shows the hint toast.
     */
    private fun showReplyHint(view: View) {
        ToastUtils.showToast("需要回复才能查看")
    }

}
