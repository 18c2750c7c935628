// Stand-in for the Tencent IM SDK (see V2TIMManager): a message from sender to a user (userID) or a group
// (groupID): a text, or custom data with its description.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public String sender = "";
    public String userID = "";
    public String groupID = "";
    public String text;
    public byte[] customData;
    public String description = "";
}
