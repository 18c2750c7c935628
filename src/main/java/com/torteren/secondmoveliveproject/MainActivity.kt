/*
 * Builds the bottom tab bar from `tabs`: a click creates that tab's fragment anew and puts it in
 * the container without a back stack entry. `showPage` with its default puts pages on the back
 * stack, so back returns to the tab. With no stored user, the activity goes to login and does
 * nothing else.
 */
package com.torteren.secondmoveliveproject

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.torteren.secondmoveliveproject.activity.login.QuickLoginActivity
import com.torteren.secondmoveliveproject.base.BaseActivity
import com.torteren.secondmoveliveproject.fragment.HomeDynamicFragment
import com.torteren.secondmoveliveproject.fragment.HomeFragment
import com.torteren.secondmoveliveproject.fragment.MineFragment
import com.torteren.secondmoveliveproject.fragment.message.MessageFragment
import com.torteren.secondmoveliveproject.fragment.circle.CircleHomeFragment
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper

/**
 * The launcher: a bottom tab bar whose tabs hold the top-level fragments; "Mine" comes last. Without a
 * logged-in user it opens the login screen instead.
 */
class MainActivity : BaseActivity() {

    /** Each tab: its title and the fragment it shows. */
    private val tabs: List<Pair<Int, () -> Fragment>> = listOf(
        R.string.tab_home to { HomeFragment() },
        R.string.tab_moments to { HomeDynamicFragment() },
        R.string.tab_circle to { CircleHomeFragment() },
        R.string.tab_messages to { MessageFragment() },
        R.string.tab_mine to { MineFragment() }
    )

    /**
     * `main_tab_bar` and `main_container` must exist in the layout from `getLayoutId`.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing user sends the app to login and returns before any view work, so nothing below
        // runs.
        if (UserInfoHelper.getUserInfo(this) == null) {
            startActivity(Intent(this, QuickLoginActivity::class.java))
            finish()
            return
        }
        val bar = findViewById<LinearLayout>(R.id.main_tab_bar)
        // List order is tab order, and the index is what a click passes to `showTab`.
        tabs.forEachIndexed { index, (title, _) ->
            bar.addView(TextView(this).apply {
                setText(title)
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(context, R.color.tab_text))
                setOnClickListener { showTab(index) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        // Only on first creation; after recreation the fragment manager restores the shown
        // fragment, and calling this again would replace it.
        if (savedInstanceState == null) showTab(0)
    }

    override fun getLayoutId() = R.layout.activity_main

    override fun initView() {}

    override fun initData() {}

    fun showTab(index: Int) {
        // The factory runs on every call, so switching tabs always gives a fresh fragment without
        // the old tab's state.
        showPage(tabs[index].second(), false)
    }

    /** Shows a fragment above the tab bar; a page opened from a tab goes back to it. */
    fun showPage(fragment: Fragment, back: Boolean = true) {
        // `replace` removes whatever fragment the container held.
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.main_container, fragment)
        // Tabs pass false, so back does not walk through tab history; other pages pass true to
        // return to their tab.
        if (back) transaction.addToBackStack(null)
        // The commit runs asynchronously; committing after the state is saved throws.
        transaction.commit()
    }
}
