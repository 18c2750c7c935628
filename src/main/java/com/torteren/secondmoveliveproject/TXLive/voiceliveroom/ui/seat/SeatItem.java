/*
 * The display state of one seat for the grid. It is Serializable so it can travel in a Bundle or
 * Intent, and unlike SeatAttributes it holds the sitter's profile next to the seat flags.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.seat;

import java.io.Serializable;

/** A seat as the room's grid shows it: locked, taken, muted; who sits on it, with their name, avatar and text. */
public class SeatItem implements Serializable {
    public boolean isClose;
    public boolean isUsed;
    public boolean isMute;
    public String userId = "";
    public String userName;
    public String userAvatar;
    public String userDefined;
}
