/*
 * Reads a flat reply of code and msg. Unlike the other replies, the order string sits in msg, not
 * under data.
 */
package com.torteren.secondmoveliveproject.bean;

/** A recharge order for Alipay: the server sends the order string as msg. */
public class AlipayDataBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
