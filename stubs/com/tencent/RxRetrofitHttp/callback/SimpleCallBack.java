// Stand-in (see EasyHttp): a callback that only needs onSuccess and onError.
package com.tencent.RxRetrofitHttp.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
