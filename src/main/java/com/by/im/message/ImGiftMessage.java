/*
 * `ChatFragment` parses the custom data of "chat-gift" messages into this type and reads only
 * `giftsName` and `giftsNum` to build the row text. Every field is a string, counts and prices
 * included, and all are set through setters.
 */
package com.by.im.message;

/** The custom IM message of a gift sent in the chat ("chat-gift"). */
public class ImGiftMessage {
    private String img;
    private String type;
    private String giftsName;
    private String text;
    /**
     * A string, shown in the row exactly as the message carries it.
     */
    private String giftsNum;
    private String uuid;
    private String giftsId;
    /**
     * Kept as text, so no number parsing happens here.
     */
    private String giftsPrice;
    private String svgaUrl;
    private String money;

    public void setImg(String img) {
        this.img = img;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGiftsName(String giftsName) {
        this.giftsName = giftsName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setGiftsNum(String giftsNum) {
        this.giftsNum = giftsNum;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setGiftsId(String giftsId) {
        this.giftsId = giftsId;
    }

    public void setGiftsPrice(String giftsPrice) {
        this.giftsPrice = giftsPrice;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Read by `ChatFragment` for the row text; may be null if the JSON lacks it.
     */
    public String getGiftsName() {
        return giftsName;
    }

    public String getGiftsNum() {
        return giftsNum;
    }
}
