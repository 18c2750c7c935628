// Stand-in (see EasyHttp): a GET whose parameters go in the query.
package com.tencent.RxRetrofitHttp.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        HttpUrl.Builder u = httpUrl().newBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) u.addQueryParameter(e.getKey(), e.getValue());
        return new Request.Builder().url(u.build()).get().build();
    }
}
