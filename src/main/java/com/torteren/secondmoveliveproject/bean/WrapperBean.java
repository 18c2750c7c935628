/*
 * A generic envelope with public fields and no accessors; an object that was never filled has code
 * 0 and null data.
 */
package com.torteren.secondmoveliveproject.bean;

/** A server reply: code (0 on success), msg, and the data of type T. */
public class WrapperBean<T> {
    public int code;
    public String msg;
    public T data;
}
