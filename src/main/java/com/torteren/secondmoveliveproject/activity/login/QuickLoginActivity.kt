/*
 * Sends the trimmed phone number to the login endpoint. On a reply with code 0 it stores the user,
 * opens MainActivity and closes itself. Any other code shows the server's msg, and a network
 * failure shows the exception's message. saveUser reads the same body twice: as raw text for
 * UserInfoHelper and through Gson for the database row.
 */
package com.torteren.secondmoveliveproject.activity.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.torteren.secondmoveliveproject.MainActivity
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DbManager
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean
import com.torteren.secondmoveliveproject.bean.UserInfoBean
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import org.json.JSONObject

/**
 * Logs in with a phone number. The server's record becomes the current user: kept by UserInfoHelper and
 * as the row of the user table with states 1. Then the main screen opens.
 */
class QuickLoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_login)
        val etPhone = findViewById<EditText>(R.id.et_phone)
        findViewById<TextView>(R.id.tv_login).setOnClickListener {
            val mobile = etPhone.text.toString().trim()
            // An empty or all-space number stops here with a hint, and no request is sent.
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showToast(getString(R.string.login_phone_hint))
                return@setOnClickListener
            }
            EasyHttp.post(BaseNetWorkAllApi.APP_LOGIN).params("mobile", mobile).execute(object : SimpleCallBack<String>() {
                override fun onSuccess(body: String) {
                    val json = JSONObject(body)
                    // optInt gives 0 when "code" is missing, so a reply without a code counts as
                    // success.
                    if (json.optInt("code") != 0) {
                        ToastUtils.showToast(json.optString("msg"))
                        return
                    }
                    // The user is stored before MainActivity starts. finish() then drops this
                    // screen from the back stack, so back doesn't return to login.
                    saveUser(body)
                    startActivity(Intent(this@QuickLoginActivity, MainActivity::class.java))
                    finish()
                }

                override fun onError(e: ApiException) {
                    ToastUtils.showToast(e.message)
                }
            })
        }
    }

    private fun saveUser(body: String) {
        UserInfoHelper.saveUserInfo(this, body)
        // The parsed bean's data supplies every column below, including token and tengxuncode.
        val data = Gson().fromJson(body, UserInfoBean::class.java).data
        val dao = DbManager.getDaoSession(this, "USER_DATA_BEAN").userDataBeanDao
        // deleteAll before the insert keeps at most one row, so the table holds only the user who
        // just logged in.
        dao.deleteAll()
        dao.insertOrReplace(UserDataBean().apply {
            states = 1
            userId = data.id
            token = data.token
            nick = data.nick
            pic = data.pic
            // sex is stored as text, e.g. 1 becomes "1".
            sex = data.sex.toString()
            tengxuncode = data.tengxuncode
        })
    }
}
