// Stand-in for the Tencent IM SDK (see V2TIMManager): the end of a call on a message.
package com.tencent.imsdk.v2;

public interface V2TIMCompleteCallback<T> {
    void onComplete(int code, String desc, T data);
}
