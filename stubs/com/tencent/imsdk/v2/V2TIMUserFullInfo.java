// Stand-in for the Tencent IM SDK (see V2TIMManager): a user's IM profile (avatar, nickname, level).
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    public String faceUrl;
    public String nickname;
    public int level;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
