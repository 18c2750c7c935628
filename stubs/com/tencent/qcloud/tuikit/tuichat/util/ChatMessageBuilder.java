// Stand-in for the IM UI kit (see V2TIMManager): builds the messages the chat sends.
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.nio.charset.StandardCharsets;

public final class ChatMessageBuilder {
    private ChatMessageBuilder() {
    }

    public static TUIMessageBean buildTextMessage(String text) {
        V2TIMMessage message = new V2TIMMessage();
        message.text = text;
        return new TUIMessageBean(message);
    }

    /** A custom message: its data (JSON), what kind it is (description) and the data as bytes. */
    public static TUIMessageBean buildCustomMessage(String data, String description, byte[] extension) {
        V2TIMMessage message = new V2TIMMessage();
        // extension is ignored here, where the kit sets it as the message's extension.
        message.customData = data.getBytes(StandardCharsets.UTF_8);
        message.description = description;
        return new TUIMessageBean(message);
    }
}
