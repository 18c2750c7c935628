// Stand-in for the Tencent IM SDK (see V2TIMManager): a user's IM profile (id, avatar, nickname, signature, level).
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    public String userID;
    public String faceUrl;
    public String nickname;
    public String selfSignature;
    public int level;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }
}
