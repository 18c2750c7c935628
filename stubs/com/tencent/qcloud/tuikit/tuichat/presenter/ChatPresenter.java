// Stand-in for the IM UI kit (see V2TIMManager): sends a chat's messages to its user or group.
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;

public class ChatPresenter {
    private final String chatId;
    private final boolean group;

    public ChatPresenter(String chatId, boolean group) {
        this.chatId = chatId;
        this.group = group;
    }

    /** The chat's id: the other user's IM id, or the group's. */
    public String getId() {
        return chatId;
    }

    public void sendMessage(TUIMessageBean bean, boolean onlineUserOnly, IUIKitCallback<TUIMessageBean> callback) {
        // onlineUserOnly is ignored: every message is stored, where an online-only message is
        // neither stored nor sent to offline users.
        V2TIMMessage message = bean.getV2TIMMessage();
        if (group) message.groupID = chatId;
        else message.userID = chatId;
        V2TIMManager.getInstance().send(message, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage sent) {
                callback.onSuccess(bean);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError("chat", code, desc);
            }
        });
    }
}
