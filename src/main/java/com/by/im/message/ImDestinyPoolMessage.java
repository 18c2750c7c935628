/*
 * Holds the two text and picture pairs of a reply to a pool post: what was posted and what was
 * answered. The class has setters only; it offers no getters.
 */
package com.by.im.message;

/** The custom IM message of a reply to a destiny-pool post: the post's text and picture, the reply's text and picture. */
public class ImDestinyPoolMessage {
    private String sendText;
    private String sendIcon;
    private String replyText;
    private String replyIcon;

    public void setSendText(String sendText) {
        this.sendText = sendText;
    }

    public void setSendIcon(String sendIcon) {
        this.sendIcon = sendIcon;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public void setReplyIcon(String replyIcon) {
        this.replyIcon = replyIcon;
    }
}
