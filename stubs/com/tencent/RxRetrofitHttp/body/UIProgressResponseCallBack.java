// Stand-in (see EasyHttp): hears how far a transfer has come, on the main thread.
package com.tencent.RxRetrofitHttp.body;

public abstract class UIProgressResponseCallBack {
    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
