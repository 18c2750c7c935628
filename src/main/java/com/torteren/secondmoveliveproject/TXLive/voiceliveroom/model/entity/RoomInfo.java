/*
 * Serialized by Gson into the "roomInfo" group attribute; seatSize fixes how many seat keys
 * decodeSeats reads.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity;

/** A voice room as kept in its group attributes: its IM group and how many seats it has. */
public class RoomInfo {
    public String roomId;
    public int seatSize;
}
