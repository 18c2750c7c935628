/*
 * A single public field. The worth is text, so parse it before doing arithmetic with it.
 */
package com.torteren.secondmoveliveproject.bean;

/** The data of a gift send reply: the gift's worth (money). */
public class ImMessageMoney {
    public String money;
}
