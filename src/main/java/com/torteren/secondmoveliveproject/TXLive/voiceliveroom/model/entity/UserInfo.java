/*
 * A plain holder with no behavior; VoiceRoomManager.setSelfProfile takes the same name, avatar and
 * text as separate arguments.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity;

/** A room member's IM profile: name, id, avatar, and the text they keep with it (userDefined). */
public class UserInfo {
    public String userName;
    public String userId;
    public String avatarURL;
    public String userDefined;
}
