/*
 * A namespace for the voice room's seat type; the private constructor keeps it from being
 * instantiated.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom;

/** The seats of a voice room. */
public final class RoomSeats {
    private RoomSeats() {
    }

    /** One seat: who sits on it, whether it is muted, its status (0 free, 1 taken, 2 locked). */
    public static class SeatData {
        public String userId;
        public boolean mute;
        /**
         * Uses the same 0, 1 and 2 meaning as SeatAttributes.status.
         */
        public int status;
    }
}
