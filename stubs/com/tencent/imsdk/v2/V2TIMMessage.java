// Stand-in for the Tencent IM SDK (see V2TIMManager): a message, with a custom one's data.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public final String userID;
    public final byte[] customData;

    V2TIMMessage(String userID, byte[] customData) {
        this.userID = userID;
        this.customData = customData;
    }
}
