package com.torteren.secondmoveliveproject.bean;

import java.io.Serializable;

/** The current user's record as the server sends it: code, msg and the user in data. */
public class UserInfoBean implements Serializable {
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
        private int isSettled;
        private int wxPayState;
        private String nanid;
        private String nvid;
        private String wechatNum;
        private String societyShortId;
        private NearbyPeopleBean.VipMap vipMap = new NearbyPeopleBean.VipMap();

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

        public void setSocietyShortId(String societyShortId) {
            this.societyShortId = societyShortId;
        }

        /** Whether the user may create circles: 0 under review, 1 yes, 2 and 3 must first authenticate. */
        public int getIsSettled() {
            return isSettled;
        }
    }
}
