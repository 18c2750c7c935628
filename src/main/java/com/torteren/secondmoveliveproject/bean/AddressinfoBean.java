/*
 * Holds one shipping address as the server sends it: the receiver, the phone and street text, the
 * region ids as strings, and the province, city and town as nested Region objects that carry only
 * a name. It is Serializable, so it can travel as an Intent or Bundle extra.
 */
package com.torteren.secondmoveliveproject.bean;

import java.io.Serializable;

/** A shipping address of the user; province, city and town carry their names. */
public class AddressinfoBean implements Serializable {
    private long id;
    private String receiver;
    private String mobile;
    private String address;
    private String provinceId;
    private String cityId;
    private String townId;
    private int status;
    /**
     * These Region fields have no initial value, so each stays null when the reply lacks it; check
     * for null before calling getName.
     */
    private Region province;
    private Region city;
    private Region town;

    public long getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getTownId() {
        return townId;
    }

    public int getStatus() {
        return status;
    }

    public Region getProvince() {
        return province;
    }

    public Region getCity() {
        return city;
    }

    public Region getTown() {
        return town;
    }

    /**
     * Also Serializable, because serializing the address serializes its fields too.
     */
    public static class Region implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
