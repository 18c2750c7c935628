/*
 * Handles the user info response for EditDataActivity. On code 0 it passes the raw body to
 * UserInfoHelper, parses it into personalBean and copies its data into userDataBean. It then
 * mirrors some values into SharedPreferences and stores the bean through the USER_DATA_BEAN dao.
 * After that it sends avatar, nickname and level to the IM SDK, calls refreshPersonalInfo and sets
 * up the voice signature views. Code 1001 wipes the stored user and opens QuickLoginActivity, and
 * any other code only shows msg as a toast.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DbManager
import com.torteren.secondmoveliveproject.TXKit.IMHelper
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity
import com.torteren.secondmoveliveproject.base.AppStateManager
import com.torteren.secondmoveliveproject.bean.MinePersonalBean
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import org.json.JSONException
import org.json.JSONObject

class UserInfoCallback(private val activity: EditDataActivity) : SimpleCallBack<String>() {


    override fun onSuccess(response: String?) {
        // Loading is hidden before parsing, so it goes away even when the body is malformed or
        // carries an error code.
        activity.hideLoading()

        try {
            val jsonObject = JSONObject(response)
            // A missing or non-integer code throws JSONException, which the catch at the end
            // prints, so nothing else changes on screen.
            val code = jsonObject.getInt("code")
            if (code == 0) {
                // The raw response string, not the parsed bean, is what is handed to
                // UserInfoHelper.
                UserInfoHelper.saveUserInfo(activity, response)

                activity.personalBean = Gson().fromJson(response, MinePersonalBean::class.java)
                // The session is looked up by the name USER_DATA_BEAN. The 1001 branch repeats the
                // same lookup to delete all rows.
                val userDataBeanDao = DbManager.getDaoSession(activity, "USER_DATA_BEAN").userDataBeanDao

                // states 1 marks the row of the current user.
                activity.userDataBean.states = 1
                // Non-string values are turned into text with toString() plus an empty string, so
                // a value of 120 is stored as "120". Fields assigned without that conversion keep
                // their own type.
                activity.userDataBean.charmvalue = activity.personalBean.data.charmvalue.toString() + ""
                activity.userDataBean.code = activity.personalBean.data.code
                activity.userDataBean.createtime = activity.personalBean.data.createtime
                activity.userDataBean.diamonds = activity.personalBean.data.diamonds.toString() + ""

                activity.userDataBean.dongtai = activity.personalBean.data.dongtai.toString() + ""
                activity.userDataBean.dongtaiall = activity.personalBean.data.dongtaiall.toString() + ""
                activity.userDataBean.endonlinetime = activity.personalBean.data.endonlinetime.toString() + ""
                activity.userDataBean.fansnumall = activity.personalBean.data.fansnumall.toString() + ""
                activity.userDataBean.giftfunction = activity.personalBean.data.giftfunction.toString() + ""
                activity.userDataBean.guanzhu = activity.personalBean.data.guanzhu.toString() + ""
                activity.userDataBean.invitationcode = activity.personalBean.data.invitationcode.toString() + ""
                activity.userDataBean.jinbi = activity.personalBean.data.jinbi.toString() + ""
                activity.userDataBean.loginname = activity.personalBean.data.loginname.toString() + ""
                activity.userDataBean.messagealert = activity.personalBean.data.messagealert.toString() + ""
                activity.userDataBean.mi = activity.personalBean.data.mi.toString() + ""
                activity.userDataBean.nearfunction = activity.personalBean.data.nearfunction.toString() + ""
                activity.userDataBean.onlinestatus = activity.personalBean.data.onlinestatus.toString() + ""
                activity.userDataBean.status = activity.personalBean.data.status
                activity.userDataBean.pic = activity.personalBean.data.pic.toString() + ""
                activity.userDataBean.sex = activity.personalBean.data.sex.toString() + ""
                activity.userDataBean.shipinstate = activity.personalBean.data.shipinstate.toString() + ""
                activity.userDataBean.shipinzb = activity.personalBean.data.shipinzb.toString() + ""
                activity.userDataBean.teenagers = activity.personalBean.data.teenagers.toString() + ""
                activity.userDataBean.usercode = activity.personalBean.data.usercode.toString() + ""
                activity.userDataBean.yinpinzb = activity.personalBean.data.yinpinzb.toString() + ""
                activity.userDataBean.address = activity.personalBean.data.address
                activity.userDataBean.xingxiang = activity.personalBean.data.xingxiang
                activity.userDataBean.birthday = activity.personalBean.data.birthday
                activity.userDataBean.mysign = activity.personalBean.data.mysign
                activity.userDataBean.nick = activity.personalBean.data.nick
                activity.userDataBean.userId = activity.personalBean.data.id
                activity.userDataBean.tengxuncode = activity.personalBean.data.tengxuncode
                activity.userDataBean.fansnum = activity.personalBean.data.fansnum
                activity.userDataBean.lat = activity.personalBean.data.lat
                activity.userDataBean.lon = activity.personalBean.data.lon
                activity.userDataBean.biaoqianname = activity.personalBean.data.biaoqianname
                activity.userDataBean.nianshouru = activity.personalBean.data.nianshouru
                activity.userDataBean.shengao = activity.personalBean.data.shengao
                activity.userDataBean.zhiyename = activity.personalBean.data.zhiyename
                activity.userDataBean.tizhong = activity.personalBean.data.tizhong
                activity.userDataBean.isguizu = activity.personalBean.data.isguizu
                activity.userDataBean.medal = activity.personalBean.data.medal
                activity.userDataBean.guizutime = activity.personalBean.data.guizutime
                activity.userDataBean.nobleid = activity.personalBean.data.nobleid
                activity.userDataBean.headWear = activity.personalBean.data.headWear

                activity.userDataBean.roomcollectnum = activity.personalBean.data.roomcollectnum
                activity.userDataBean.iswanshan = activity.personalBean.data.iswanshan
                activity.userDataBean.issendimg = activity.personalBean.data.issendimg
                activity.userDataBean.minimgmoney = activity.personalBean.data.minimgmoney
                // isVip is read from the nested vipMap, which is used again for the IM level
                // below.
                activity.userDataBean.isVip = activity.personalBean.data.vipMap.isVip
                // issendimg and minimgmoney are kept both on the bean and in SharedPreferences,
                // under isSendFile and isSendFileExplain.
                SharedPreferencesUtils.saveInt(activity, "isSendFile", activity.personalBean.data.issendimg)
                SharedPreferencesUtils.saveString(activity, "isSendFileExplain", activity.personalBean.data.minimgmoney)

                // Shimingrenzheng takes status from userDataBean, which was just copied from
                // data.status. UserSex stores sex as an int, while the bean holds it as text.
                SharedPreferencesUtils.saveInt(activity, "Shimingrenzheng", activity.userDataBean.status)
                SharedPreferencesUtils.saveInt(activity, "UserSex", activity.personalBean.data.sex)
                // The bean is written only after every field above is set, so the stored row
                // matches this response.
                userDataBeanDao.insertOrReplace(activity.userDataBean)

                val profile = V2TIMUserFullInfo()
                // Avatar and nickname are set on the profile only when non-empty, so an empty pic
                // or nick is not part of this update. The pic is also passed to IMHelper.
                if (!TextUtils.isEmpty(activity.personalBean.data.pic)) {
                    profile.faceUrl = activity.personalBean.data.pic
                    IMHelper.getInstance().setAvatar(activity.personalBean.data.pic)
                }
                if (!TextUtils.isEmpty(activity.personalBean.data.nick)) {
                    profile.setNickname(activity.personalBean.data.nick)
                }
                // If converting isVip to an int throws, the error is printed and the profile is
                // still sent, just without a level.
                try {
                    profile.level = activity.personalBean.data.vipMap.isVip.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The outcome of the profile update goes to SelfInfoCallback. The lines below do
                // not wait for it.
                V2TIMManager.getInstance().setSelfInfo(profile, SelfInfoCallback(this))

                activity.refreshPersonalInfo()
                //语音个签
                val voiceSign: List<MinePersonalBean.DataBean.UserAuthDtoListBean> = activity.personalBean.data.userAuthDtoList
                // Each entry whose authNameEn is VOICE sets the record label and views. Status 2
                // shows rlVoiceSign and hides tvSignTip. Status 1 hides rlVoiceSign, shows the tip
                // and makes tvRecordVoice unclickable. Any other status hides rlVoiceSign and
                // shows the tip. With no VOICE entry these views are left as they were, and with
                // several, the last one wins.
                for (i in voiceSign.indices) {
                    if (voiceSign[i].authNameEn == "VOICE") {
                        val voiceSignStatus = voiceSign[i].status
                        if (voiceSignStatus == 2) {
                            activity.tvRecordVoice.text = "重新录制"
                            activity.tvSignTip.visibility = View.GONE
                            activity.rlVoiceSign.visibility = View.VISIBLE
                        } else if (voiceSignStatus == 1) {
                            activity.tvRecordVoice.text = "审核中"
                            activity.tvSignTip.visibility = View.VISIBLE
                            activity.rlVoiceSign.visibility = View.GONE
                            activity.tvRecordVoice.isClickable = false
                        } else {
                            activity.rlVoiceSign.visibility = View.GONE
                            activity.tvSignTip.visibility = View.VISIBLE
                            activity.tvRecordVoice.text = "去录制"
                        }
                    }
                }
                // This check runs after the loop and overrides it: a VOICE entry with status 2
                // followed by a null signatureDto still ends with rlVoiceSign hidden. The early
                // return also skips the voiceUrl step.
                if (activity.personalBean.data.signatureDto == null) {
                    activity.rlVoiceSign.visibility = View.GONE
                    return
                }
                // Only a non-empty voiceUrl updates the views, and its seconds get an s suffix, so
                // 15 becomes 15s. An empty url leaves tvVoiceSignTip and tvTimeLength untouched.
                if (!TextUtils.isEmpty(activity.personalBean.data.signatureDto.voiceUrl)) {
                    activity.tvVoiceSignTip.visibility = View.GONE
                    activity.voiceUrl = activity.personalBean.data.signatureDto.voiceUrl
                    activity.tvTimeLength.text = activity.personalBean.data.signatureDto.seconds.toString() + "s"
                }
            } else if (code == 1001) {
                // Code 1001 deletes every stored user row and calls SharedPreRemove and
                // clearAppState. It then opens QuickLoginActivity before showing msg, and this
                // activity is not finished here.
                val userDataBeanDao = DbManager.getDaoSession(activity, "USER_DATA_BEAN").userDataBeanDao
                userDataBeanDao.deleteAll()
                SharedPreferencesUtils.SharedPreRemove(activity)
                AppStateManager.clearAppState()
                activity.startActivity(Intent(activity, QuickLoginActivity::class.java))
                ToastUtils.showToast(jsonObject.getString("msg"))
            } else {
                // Other codes only show msg. If msg is missing, getString throws JSONException,
                // which the catch below prints.
                ToastUtils.showToast(jsonObject.getString("msg"))
            }

        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    override fun onError(e: ApiException) {
        // A failed request only hides the loading view: no toast is shown and no data changes.
        activity.hideLoading()
    }
}
