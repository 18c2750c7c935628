/*
 * Wraps any reply whose payload type varies, with T chosen per call. data stays null when the
 * reply has none.
 */
package com.torteren.secondmoveliveproject.bean;

/** A server reply read by its status (0 on success), msg and data. */
public class BaseObjectBean<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
