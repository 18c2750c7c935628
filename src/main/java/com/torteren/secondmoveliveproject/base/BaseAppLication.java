/*
 * Keeps the single Application instance in a static field, so getInstance and getAppContext work
 * from anywhere once onCreate has run. At startup it sets the HTTP base URL, puts the saved user's
 * token back onto requests, loads the greeting text from the "settings" preferences, and installs
 * the default pull-to-refresh header and footer. saveSayHiText keeps the field and the stored
 * preference in step.
 */
package com.torteren.secondmoveliveproject.base;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper;

/** The app's Application: screens and dialogs reach the app context through it. */
public class BaseAppLication extends Application {
    private static BaseAppLication instance;
    /** The text the user greets people with; empty until the user sets one. */
    public String sayHiText = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else. Until this line runs, instance is null and getAppContext
        // throws a NullPointerException.
        instance = this;
        EasyHttp.setBaseUrl(getString(R.string.base_url));
        UserInfoHelper.sendTokenWithRequests(UserInfoHelper.getUserInfo(this));
        sayHiText = getSharedPreferences("settings", MODE_PRIVATE).getString("say_hi", "");
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        // the rooms' drawee views show what ImageLoader2 puts in them: no Fresco image pipeline under them
        SimpleDraweeView.initialize(() -> null);
    }

    public void saveSayHiText(String text) {
        sayHiText = text;
        // apply writes to disk in the background, while the field above already holds the new text
        // for readers in this process.
        getSharedPreferences("settings", MODE_PRIVATE).edit().putString("say_hi", text).apply();
    }

    public static BaseAppLication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
