/*
 * `ChatFragment` parses "red_pack" message data into this type: `content` is shown in the row, and
 * `rid` is used to grab the pack and open its detail.
 */
package com.by.im.message;

/** The custom IM message of a red pack: its id (rid), kind (playType) and message. */
public class ImRedPackMessage {
    private String content;
    /**
     * Set here but has no getter in this class.
     */
    private int playType;
    private String rid;

    public void setContent(String content) {
        this.content = content;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getContent() {
        return content;
    }

    /**
     * `ChatFragment` keeps this as `openingRedPack` before grabbing.
     */
    public String getRid() {
        return rid;
    }
}
