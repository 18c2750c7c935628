// Stand-in (see EasyHttp): the HTTP library's small key-value store, kept in the app's shared preferences.
package com.tencent.RxRetrofitHttp.shardpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesUtils {
    private SharedPreferencesUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("easy_http", Context.MODE_PRIVATE);
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** Forgets every value kept. */
    public static void SharedPreRemove(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static int getInt(Context context, String key, int otherwise) {
        return prefs(context).getInt(key, otherwise);
    }
}
