/*
 * Built by `ChatFragment.sendGift` from a chosen gift before the send request. Its id and price
 * are strings; `ChatFragment` converts the gift's numeric id with `toString`.
 */
package com.by.im.message;

/** A gift the user chose to send: its picture, name, id, price and animation. */
public class ImWantGiftMessage {
    private final String img;
    private final String giftsName;
    private final String giftsId;
    private final String giftsPrice;
    /**
     * Not final and has no setter here, unlike the constructor fields.
     */
    private String svgaUrl;

    /**
     * The parameter order is img, name, id, price; this differs from `ImCrazyAdventureMessage`.
     */
    public ImWantGiftMessage(String img, String giftsName, String giftsId, String giftsPrice) {
        this.img = img;
        this.giftsName = giftsName;
        this.giftsId = giftsId;
        this.giftsPrice = giftsPrice;
    }

    public String getImg() {
        return img;
    }

    public String getGiftsName() {
        return giftsName;
    }

    public String getGiftsId() {
        return giftsId;
    }

    public String getGiftsPrice() {
        return giftsPrice;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }
}
