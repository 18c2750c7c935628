/*
 * Carries a gift request as a custom chat message; `ChatFragment` turns it into JSON with Gson to
 * send it and parses it back to draw the row. The gift fields and text are fixed at construction.
 * After construction only `state` changes.
 */
package com.by.im.message;

/** The custom IM message asking for a gift ("crazy-adventure"): the gift, a text, a picture; state 1 once given. */
public class ImCrazyAdventureMessage {
    private final String giftsId;
    private final String giftImg;
    private final String giftsName;
    private final String giftsPrice;
    private String svgaUrl;
    private final String text;
    /**
     * Has no setter in this class.
     */
    private String resourceUrl = "";
    /**
     * Starts at 0; `ChatFragment` shows 1 as given and then ignores clicks on the row, so the gift
     * is not sent twice.
     */
    private int state;

    public ImCrazyAdventureMessage(String giftsId, String giftImg, String giftsName, String giftsPrice, String text) {
        this.giftsId = giftsId;
        this.giftImg = giftImg;
        this.giftsName = giftsName;
        this.giftsPrice = giftsPrice;
        this.text = text;
    }

    public String getGiftsId() {
        return giftsId;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getGiftsName() {
        return giftsName;
    }

    public String getGiftsPrice() {
        return giftsPrice;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public String getText() {
        return text;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public int getState() {
        return state;
    }

    /**
     * The only mutator; call it with 1 once the gift has been given.
     */
    public void setState(int state) {
        this.state = state;
    }
}
