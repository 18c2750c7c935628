/*
 * Shows how many days the user has signed in to a circle and sends a sign-in request from
 * btnPrimary. The result comes back through signInResult, which is observed with the activity as
 * lifecycle owner. Its message is always toasted, and only code 0 closes the dialog, so a failure
 * leaves it open for another try.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean
import com.torteren.secondmoveliveproject.databinding.DialogSignInBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.Circle2ViewModel

/** Asks the user to sign in to the circle today; btnPrimary signs in. */
class SignInDialog(activity: FragmentActivity, bean: CircleSignInInfoBean) {
    val binding: DialogSignInBinding = DialogSignInBinding.inflate(activity.layoutInflater)
    val dialog: Dialog = DialogHelper.createDialog(activity, binding.root, true)
    private val viewModel = Circle2ViewModel()

    init {
        binding.tvContent.text = activity.getString(R.string.circle_sign_in_days, bean.signDays)
        viewModel.signInResult.observe(activity) {
            ToastUtils.showToast(it.msg)
            if (it.code == 0) dialog.dismiss()
        }
        binding.btnPrimary.setOnClickListener {
            // The request carries the current user's id and the circle's groupId.
            viewModel.signIn(hashMapOf("userId" to UserInfoHelper.getUserInfo(activity).data.id, "groupId" to bean.groupId))
        }
    }
}
