// Stand-in for the IM UI kit (see V2TIMManager): a message as the chat shows it.
package com.tencent.qcloud.tuikit.timcommon.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

public class TUIMessageBean {
    private final V2TIMMessage message;

    public TUIMessageBean(V2TIMMessage message) {
        this.message = message;
    }

    public V2TIMMessage getV2TIMMessage() {
        return message;
    }
}
