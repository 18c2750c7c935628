/*
 * A process-wide holder, created eagerly, of the user's avatar for the chat screens. setAvatar
 * replaces the value without synchronization, so the last write wins.
 */
package com.torteren.secondmoveliveproject.TXKit;

/** What the chat screens show of the user: the avatar given with the user's messages. */
public final class IMHelper {
    private static final IMHelper INSTANCE = new IMHelper();
    /**
     * Null until setAvatar is first called.
     */
    private String avatar;

    public static IMHelper getInstance() {
        return INSTANCE;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
