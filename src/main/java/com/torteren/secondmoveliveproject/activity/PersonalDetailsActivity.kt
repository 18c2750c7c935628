/*
 * Resolves whose page to show from the intent, asks OtherViewModel to load that user, and builds
 * the page only once the result arrives through the view model's LiveData. The id comes from the
 * stored login when "isSelfOrOther" is exactly "self", and from the "userid" extra otherwise. A
 * successful result fills the @JvmField fields, so Java callers read data and sex directly. Before
 * showUser has run, data is null and sex is 0.
 */
package com.torteren.secondmoveliveproject.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.fragment.ArticleFragment
import com.torteren.secondmoveliveproject.fragment.ArticlePagerAdapter
import com.torteren.secondmoveliveproject.fragment.homeTwo.PersonalDataFragment
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import com.torteren.secondmoveliveproject.viewmodel.OtherViewModel

/**
 * A user's page: "isSelfOrOther" self for the user's own, other with "userid". It loads the user and shows
 * the user's data (PersonalDataFragment, given the user as "data") and articles (ArticleFragment) under tabs.
 */
class PersonalDetailsActivity : BaseActivityNew() {
    @JvmField
    var sourceType: String? = null
    @JvmField
    var userid: String? = null
    @JvmField
    var sex = 0
    @JvmField
    var data: GetOtherUserDataBean.DataBean? = null
    private val viewModel = OtherViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_details)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        sourceType = intent.getStringExtra("isSelfOrOther")
        // Any other value, including a missing extra, reads "userid", which may itself be null if
        // the caller did not put it.
        userid = if (sourceType == "self") UserInfoHelper.getUserInfo(this).data.id.toString() else intent.getStringExtra("userid")
        // The observer is bound to this activity's lifecycle, so once the activity is destroyed no
        // reply reaches showUser.
        viewModel.otherDataLiveData.observe(this) { showUser(it) }
        // A null id is still sent, as an empty string, rather than skipping the load.
        viewModel.loadOtherData(userid ?: "")
    }

    private fun showUser(result: WrapperBean<GetOtherUserDataBean.DataBean>) {
        // Any non-zero code returns here, so data, sex, the header and the tabs keep whatever an
        // earlier result put there.
        if (result.code != 0) {
            ToastUtils.showToast(result.msg)
            return
        }
        data = result.data
        sex = result.data.sex
        findViewById<TextView>(R.id.tv_nick).text = result.data.nick
        ImageLoader.loadImage(result.data.pic, findViewById<ImageView>(R.id.iv_avatar))
        val fragment = PersonalDataFragment()
        fragment.arguments = Bundle().apply { putSerializable("data", result.data) }
        val articles = ArticleFragment().apply { arguments = bundleOf("userId" to userid) }
        val pager = findViewById<ViewPager>(R.id.profile_pager)
        // Every successful result builds fresh fragments and a new adapter; the fragment list and
        // the title list pair by index, data first and articles second.
        pager.adapter = ArticlePagerAdapter(supportFragmentManager, listOf(fragment, articles),
            arrayListOf(getString(R.string.profile_data), getString(R.string.profile_articles)))
        findViewById<TabLayout>(R.id.profile_tabs).setupWithViewPager(pager)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
