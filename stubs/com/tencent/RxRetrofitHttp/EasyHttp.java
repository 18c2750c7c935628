// Stand-in for the HTTP library the app uses under com.tencent.RxRetrofitHttp (not published under this
// package): the members the app calls, over OkHttp. Callbacks arrive on the main thread.
package com.tencent.RxRetrofitHttp;

import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.GetRequest;
import com.tencent.RxRetrofitHttp.request.PostRequest;

import okhttp3.OkHttpClient;

public final class EasyHttp {
    private static final OkHttpClient client = new OkHttpClient();
    private static String baseUrl = "";
    private static final HttpParams commonParams = new HttpParams();

    private EasyHttp() {
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    /** The address relative paths are resolved against; the system property app.baseUrl overrides it. */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return System.getProperty("app.baseUrl", baseUrl);
    }

    /** Parameters every request carries (a request's own parameter of the same name wins). */
    public static void addCommonParams(HttpParams params) {
        commonParams.urlParamsMap.putAll(params.urlParamsMap);
    }

    public static HttpParams getCommonParams() {
        return commonParams;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
