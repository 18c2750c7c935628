// Stand-in for the Tencent IM SDK (see V2TIMManager): hears of each message sent.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
