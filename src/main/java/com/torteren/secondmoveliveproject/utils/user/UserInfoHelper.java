/*
 * Stores the logged-in user's server record as raw JSON under one key in the private user_info
 * preferences, and every reader parses that same string into the bean it needs. saveUserInfo
 * writes the JSON and copies the user id into the shared userId preference. It then calls
 * sendTokenWithRequests, which logs the IM in and adds the token to the common parameters of every
 * later HTTP request. saveBean merges profile edits into the stored JSON's data object one field
 * at a time, so keys that only the full record carries survive. clear removes only the stored
 * record and leaves the token parameter and the IM login as they are.
 */
package com.torteren.secondmoveliveproject.utils.user;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torteren.secondmoveliveproject.bean.MinePersonalBean;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.bean.UserInfoBean;

/** Keeps the current user's record, as the server last sent it, in the app's preferences. */
public final class UserInfoHelper {
    private static final String PREFS = "user_info";
    private static final String KEY_USER = "user";

    private UserInfoHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The current user, or null when no one is logged in. */
    public static UserInfoBean getUserInfo(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, UserInfoBean.class);
    }

    public static void saveUserInfo(Context context, String json) {
        prefs(context).edit().putString(KEY_USER, json).apply();
        // The same string is parsed again here to reach the id and the token, while the stored
        // text stays exactly as it was given.
        UserInfoBean bean = new Gson().fromJson(json, UserInfoBean.class);
        // the moments lists tell the user's own posts by this
        SharedPreferencesUtils.saveInt(context, "userId", bean.getData().getId());
        // This runs on every save, so a fresh login or a refreshed record registers the token and
        // logs the IM in again.
        sendTokenWithRequests(bean);
    }

    /** The saved user as the profile editor reads it (the same record as getUserInfo). */
    public static MinePersonalBean getPersonalBean(Context context) {
        // Parses the same stored JSON into the editor's bean type, and Gson skips fields that
        // MinePersonalBean lacks. When nothing is stored, Gson returns null for the null string.
        return new Gson().fromJson(prefs(context).getString(KEY_USER, null), MinePersonalBean.class);
    }

    /** Saves the profile's fields over the saved user's, keeping those the profile does not carry (the token). */
    public static void saveBean(Context context, MinePersonalBean bean) {
        // When nothing is stored, parsing starts from an empty object, so the merge creates a
        // record that holds only data.
        JsonObject saved = JsonParser.parseString(prefs(context).getString(KEY_USER, "{}")).getAsJsonObject();
        JsonObject data = saved.has("data") ? saved.getAsJsonObject("data") : new JsonObject();
        // Each field of the profile's data replaces the same key in the stored data. Keys that the
        // profile bean does not serialize keep their stored values, and Gson omits null fields by
        // default. Example: stored data {id:7, token:t, nick:a} merged with {nick:b} gives {id:7,
        // token:t, nick:b}.
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(bean.getData()).getAsJsonObject().entrySet()) {
            data.add(field.getKey(), field.getValue());
        }
        // The add is needed when data was created fresh above. When data already existed, it is
        // the same object, and the add just keeps it in place.
        saved.add("data", data);
        prefs(context).edit().putString(KEY_USER, saved.toString()).apply();
    }

    /** Forgets the saved user. */
    public static void clear(Context context) {
        prefs(context).edit().remove(KEY_USER).apply();
    }

    /** Every request then carries the user's token, by which the server knows the user; the IM logs in as the user. */
    public static void sendTokenWithRequests(UserInfoBean bean) {
        // Without a token there is nothing to register, so neither the IM login nor the common
        // parameter is set.
        if (bean == null || bean.getData() == null || bean.getData().getToken() == null) return;
        V2TIMManager.getInstance().login(bean.getData().getTengxuncode());
        HttpParams params = new HttpParams();
        params.put("token", bean.getData().getToken());
        // The token joins the client's common parameters, so each later request carries it without
        // every call adding it.
        EasyHttp.addCommonParams(params);
    }

    /** The page of the app's server that invites people to the current user. */
    public static String getShareUrl() {
        UserInfoBean user = getUserInfo(BaseAppLication.getAppContext());
        // With no saved user, the link has no query. Otherwise it is the base URL plus
        // html/share.html?userId=7 for a user with id 7.
        return EasyHttp.getBaseUrl() + "html/share.html" + (user == null ? "" : "?userId=" + user.getData().getId());
    }

    public static void saveUserInfo(Context context, UserInfoBean bean) {
        // Serializes the bean and goes through the string overload, so the id copy and the token
        // registration follow in the same way.
        saveUserInfo(context, new Gson().toJson(bean));
    }
}
