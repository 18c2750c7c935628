/*
 * A single public field read directly. It is null when the reply has no URL.
 */
package com.torteren.secondmoveliveproject.bean;

/** A WeChat order paid in the browser: the page to open. */
public class H5WXPayBean {
    public String mwebUrl;
}
