package com.torteren.secondmoveliveproject.base;

import android.app.Application;
import android.content.Context;

/** The app's Application: screens and dialogs reach the app context through it. */
public class BaseAppLication extends Application {
    private static BaseAppLication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseAppLication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
