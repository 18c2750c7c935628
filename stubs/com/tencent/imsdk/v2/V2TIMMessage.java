// Stand-in for the Tencent IM SDK (see V2TIMManager): a message from sender to a user (userID) or a group
// (groupID): a text, or custom data with its description, and the cloud data that may change later.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public String sender = "";
    public String userID = "";
    public String groupID = "";
    /**
     * The SDK keeps text in a text element (getTextElem) instead.
     */
    public String text;
    public byte[] customData;
    public String description = "";
    /** Data kept with the message on the server, which its sender may change (V2TIMMessageManager). */
    public String cloudCustomData;

    public void setCloudCustomData(String cloudCustomData) {
        this.cloudCustomData = cloudCustomData;
    }
}
