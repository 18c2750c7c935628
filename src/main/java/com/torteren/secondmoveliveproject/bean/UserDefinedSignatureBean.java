/*
 * A read-only view of the profile JSON. Charm, head frame and halo stay strings, so headHalo is
 * compared with "0" as text, and nobleid is an int that reads 0 when absent.
 */
package com.torteren.secondmoveliveproject.bean;

/** What a room member keeps with their IM profile (JSON): charm, head frame, noble rank, and whether the halo shows ("0"). */
public class UserDefinedSignatureBean {
    private String charmNum;
    private String headWear;
    private int nobleid;
    private String headHalo;

    public String getCharmNum() {
        return charmNum;
    }

    public String getHeadWear() {
        return headWear;
    }

    public int getNobleid() {
        return nobleid;
    }

    public String getHeadHalo() {
        return headHalo;
    }
}
