/*
 * Converts a voice room to and from the string map of IM group attributes using one shared Gson.
 * Each encode returns a one-key map that callers can merge into a larger write, and the decoders
 * read the same keys back. Seats are keyed by index, so seat 3 is "seat3".
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.impl.util;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity.RoomInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity.SeatAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A voice room in IM group attributes: "roomInfo" holds the room, "seat0", "seat1"... each seat, as JSON. */
public final class SeatAttributeEncoder {
    /**
     * A single instance is shared across calls, which Gson allows because its instances are
     * thread-safe.
     */
    private static final Gson GSON = new Gson();

    private SeatAttributeEncoder() {
    }

    public static HashMap<String, String> encode(int index, SeatAttributes seat) {
        HashMap<String, String> map = new HashMap<>();
        // A fresh mutable map on each call, so callers may putAll several into one write.
        map.put("seat" + index, GSON.toJson(seat));
        return map;
    }

    public static HashMap<String, String> encode(RoomInfo room) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomInfo", GSON.toJson(room));
        return map;
    }

    /** The room, or null when the attributes hold none. */
    public static RoomInfo decodeRoomInfo(Map<String, String> attributes) {
        String json = attributes.get("roomInfo");
        // Malformed JSON under the key makes Gson throw rather than return null.
        return json == null ? null : GSON.fromJson(json, RoomInfo.class);
    }

    /** Each of the seatSize seats; a seat never written is free. */
    public static List<SeatAttributes> decodeSeats(Map<String, String> attributes, int seatSize) {
        List<SeatAttributes> seats = new ArrayList<>();
        // Reads exactly seatSize seats, indexes 0 to seatSize-1. Keys beyond that range are
        // ignored, and a seatSize of 0 gives an empty list.
        for (int i = 0; i < seatSize; i++) {
            String json = attributes.get("seat" + i);
            // A missing key becomes a new SeatAttributes with status 0 and mute off.
            seats.add(json == null ? new SeatAttributes() : GSON.fromJson(json, SeatAttributes.class));
        }
        return seats;
    }
}
