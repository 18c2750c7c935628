/*
 * Reads a list of people under data, which stays null when the reply has none. Each DataBean
 * carries a person's profile, verification flags, online state and IM id. Only isBeckoning has a
 * setter, making it the one value a screen can update in place. VipMap is shared with
 * MinePersonalBean and starts as "0", so a person without VIP data reads as not VIP.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** People near the user, or recommended to them. */
public class NearbyPeopleBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** A tag the server puts on a recommended person; empty for none. */
        public String definition;
        private int userid;
        private String usernick;
        private String usericon;
        private int usersex;
        private int age;
        private String address;
        private String shengao;
        private String zhiyename;
        private String qianming;
        private String voiceSignature;
        /**
         * The voice length is text here, while MinePersonalBean's SignatureDto keeps its seconds
         * as an int.
         */
        private String voiceSignatureSeconds;
        private int isReal;
        private int status;
        private int onlinestatus;
        private String medal;
        /**
         * Named texcode here, while LinkmanBean and DestinyPoolBean call the IM id tengxuncode.
         */
        private String texcode;
        private int isBeckoning;
        private VipMap vipMap = new VipMap();

        public int getUserid() {
            return userid;
        }

        public String getUsernick() {
            return usernick;
        }

        public String getUsericon() {
            return usericon;
        }

        public int getUsersex() {
            return usersex;
        }

        public int getAge() {
            return age;
        }

        public String getAddress() {
            return address;
        }

        public String getShengao() {
            return shengao;
        }

        public String getZhiyename() {
            return zhiyename;
        }

        public String getQianming() {
            return qianming;
        }

        public String getVoiceSignature() {
            return voiceSignature;
        }

        public String getVoiceSignatureSeconds() {
            return voiceSignatureSeconds;
        }

        /** 2 when the person's face was verified. */
        public int getIsReal() {
            return isReal;
        }

        /** 1 when the person's real name was verified. */
        public int getStatus() {
            return status;
        }

        public int getOnlinestatus() {
            return onlinestatus;
        }

        public String getMedal() {
            return medal;
        }

        /** The person's IM id. */
        public String getTexcode() {
            return texcode;
        }

        /** 1 once the user greeted this person. */
        public int getIsBeckoning() {
            return isBeckoning;
        }

        /**
         * Changes only this object; a person fetched again from the server comes back with the
         * server's value.
         */
        public void setIsBeckoning(int isBeckoning) {
            this.isBeckoning = isBeckoning;
        }

        public VipMap getVipMap() {
            return vipMap;
        }
    }

    public static class VipMap {
        /**
         * Kept as text, so compare it with "1".equals(...) rather than as a number.
         */
        private String isVip = "0";

        /** "1" for a VIP. */
        public String getIsVip() {
            return isVip;
        }
    }
}
