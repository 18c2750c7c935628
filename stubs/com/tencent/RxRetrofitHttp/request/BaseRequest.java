// Stand-in (see EasyHttp): a request with its parameters, sent by OkHttp.
package com.tencent.RxRetrofitHttp.request;

import android.os.Handler;
import android.os.Looper;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.callback.CallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    protected final HttpParams params = new HttpParams();

    BaseRequest(String url) {
        this.url = url;
        params.urlParamsMap.putAll(EasyHttp.getCommonParams().urlParamsMap);
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(Map<String, String> map) {
        for (Map.Entry<String, String> e : map.entrySet()) params.put(e.getKey(), e.getValue());
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.urlParamsMap.putAll(httpParams.urlParamsMap);
        return (R) this;
    }

    /** The app's interceptor adds the token; there is none here. */
    public R accessToken(boolean accessToken) {
        return (R) this;
    }

    /** The app's interceptor adds a time stamp; there is none here. */
    public R timeStamp(boolean timeStamp) {
        return (R) this;
    }

    protected HttpUrl httpUrl() {
        String full = url.startsWith("http") ? url : EasyHttp.getBaseUrl() + url;
        return HttpUrl.get(full);
    }

    protected abstract Request buildRequest();

    /** Sends the request; the body reaches onSuccess as a String, on the main thread. */
    public <T> void execute(CallBack<T> callBack) {
        // Returns nothing, where EasyHttp's execute returns a Disposable that can cancel the call.
        Handler main = new Handler(Looper.getMainLooper());
        callBack.onStart();
        EasyHttp.getOkHttpClient().newCall(buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    callBack.onError(new ApiException(e, ApiException.ERROR_NETWORK));
                    callBack.onCompleted();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                int code = response.code();
                main.post(() -> {
                    if (response.isSuccessful()) {
                        // The body is cast to T unchecked, where EasyHttp parses it into T; a
                        // CallBack of another type fails when it uses the value.
                        callBack.onSuccess((T) body);
                    } else {
                        callBack.onError(new ApiException(new IOException("HTTP " + code), code));
                    }
                    callBack.onCompleted();
                });
            }
        });
    }
}
