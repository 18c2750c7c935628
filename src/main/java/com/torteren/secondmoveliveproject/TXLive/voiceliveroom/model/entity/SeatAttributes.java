/*
 * The Gson form of one "seatN" group attribute, edited in place by VoiceRoomManager's seat
 * changes.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity;

/** A seat as kept in the room's group attributes: status 0 free, 1 taken, 2 locked; whether it is muted; who sits on it. */
public class SeatAttributes {
    public int status;
    public boolean mute;
    public String user = "";
}
