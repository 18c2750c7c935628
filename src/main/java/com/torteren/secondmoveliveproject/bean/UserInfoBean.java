/*
 * Carries the current user's server reply: the envelope (code, msg) and a DataBean with identity,
 * payment, circle and companion-zone fields. Every class here is Serializable, the nested
 * ClockInsByIntegral and UserSetting included, so the whole record can be written as one object.
 * Java serialization also needs the vipMap field's type, NearbyPeopleBean.VipMap, to be
 * Serializable, because the field is never null by default. Only data and societyShortId have
 * setters; everything else is read as received.
 */
package com.torteren.secondmoveliveproject.bean;

import java.io.Serializable;
import java.util.List;

/** The current user's record as the server sends it: code, msg and the user in data. */
public class UserInfoBean implements Serializable {
    /**
     * code and msg have no setters; only data can be replaced, through setData.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Lets a caller put in a new DataBean while keeping this reply's code and msg.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String nick;
        private String pic;
        private int sex;
        private String mobile;
        private String token;
        private String tengxuncode;
        /**
         * This field is read through getCode; there is no getUsercode.
         */
        private String usercode;
        private int isSettled;
        private int wxPayState;
        private String nanid;
        private String nvid;
        private String wechatNum;
        private String societyShortId;
        /**
         * Starts as a new VipMap, so getVipMap returns null only if the field is set to null from
         * outside.
         */
        private NearbyPeopleBean.VipMap vipMap = new NearbyPeopleBean.VipMap();
        private String mobileNum;
        private String relationRule;
        private String peibanCreateTime;
        private int integral;
        private int integralLook;
        private int intimacy;
        private int clockInDay;
        /**
         * Nothing here creates this list, so it may be null.
         */
        private List<ClockInsByIntegral> clockInsByIntegral;
        /**
         * Defaults to a fresh UserSetting whose three ints are 0. A missing setting therefore has
         * isLookMobile and isLookWechat at 0, not the 1 that means shown.
         */
        private UserSetting userSetting = new UserSetting();

        public int getId() {
            return id;
        }

        public String getNick() {
            return nick;
        }

        public String getPic() {
            return pic;
        }

        public int getSex() {
            return sex;
        }

        public String getMobile() {
            return mobile;
        }

        public String getToken() {
            return token;
        }

        /** The user's own code (usercode), which invites are bound by. */
        public String getCode() {
            // Despite the name, this returns usercode, not the envelope's code, so
            // UserInfoBean.getCode and DataBean.getCode give different values.
            return usercode;
        }

        public String getTengxuncode() {
            return tengxuncode;
        }

        /** 2 when WeChat payments open in the browser (H5) rather than the WeChat app. */
        public int getWxPayState() {
            return wxPayState;
        }

        public String getNanid() {
            return nanid;
        }

        public String getNvid() {
            return nvid;
        }

        public String getWechatNum() {
            return wechatNum;
        }

        public NearbyPeopleBean.VipMap getVipMap() {
            return vipMap;
        }

        /** The group chat the user belongs to. */
        public String getSocietyShortId() {
            return societyShortId;
        }

        /**
         * The only DataBean setter, so societyShortId is the one user field that can be changed on
         * the stored object.
         */
        public void setSocietyShortId(String societyShortId) {
            this.societyShortId = societyShortId;
        }

        /** Whether the user may create circles: 0 under review, 1 yes, 2 and 3 must first authenticate. */
        public int getIsSettled() {
            return isSettled;
        }

        /** The contact the user shows (mobileNum, or wechatNum) once a companion qualifies (userSetting). */
        public String getMobileNum() {
            return mobileNum;
        }

        /** The clock-in rules of the zone. */
        public String getRelationRule() {
            return relationRule;
        }

        /** Of a zone: since when the two are companions, their companion value (integral), intimacy and clock-in days. */
        public String getPeibanCreateTime() {
            return peibanCreateTime;
        }

        /**
         * The current companion value, the same measure that integralLook and each award's
         * integral are given in.
         */
        public int getIntegral() {
            return integral;
        }

        /** The companion value that reveals the contact. */
        public int getIntegralLook() {
            return integralLook;
        }

        public int getIntimacy() {
            return intimacy;
        }

        public int getClockInDay() {
            return clockInDay;
        }

        /** The zone's awards, by the companion value they need. */
        public List<ClockInsByIntegral> getClockInsByIntegral() {
            return clockInsByIntegral;
        }

        public UserSetting getUserSetting() {
            return userSetting;
        }
    }

    /** An award of a zone: type 1 for clock-in days (day), else for a companion value (integral). */
    public static class ClockInsByIntegral implements Serializable {
        private int integral;
        private String content;
        private String icon;
        /**
         * Decides which threshold applies. Type 1 reads day: type 1 with day 7 is a seven-day
         * award. Any other type reads integral instead.
         */
        private int type;
        private int day;

        public int getIntegral() {
            return integral;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public int getType() {
            return type;
        }

        public int getDay() {
            return day;
        }
    }

    /** Which contact the user shows (1 yes), from which intimacy. */
    public static class UserSetting implements Serializable {
        private int isLookMobile;
        private int isLookWechat;
        private int intimacyLook;

        public int getIsLookMobile() {
            return isLookMobile;
        }

        public int getIsLookWechat() {
            return isLookWechat;
        }

        public int getIntimacyLook() {
            return intimacyLook;
        }
    }
}
