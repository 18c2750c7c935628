/*
 * Holds another user's profile under data. DataBean is Serializable, so the profile can be passed
 * between screens as an Intent extra. The circle fields (minGroupId, minGroupName, groupHeads,
 * isJoin) are public and read directly, while the personal ones are read through getters.
 */
package com.torteren.secondmoveliveproject.bean;

import java.io.Serializable;

/** A user's profile as another user sees it, with the circle the user owns (minGroupId empty for none). */
public class GetOtherUserDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String minGroupId;
        /**
         * Typed Object, so a caller must check its runtime type before using it as a number or as
         * text.
         */
        public Object trendsNum;
        public String minGroupName;
        public String groupHeads;
        public int isJoin;
        /** A tag the server puts on the user. */
        public String definition;
        private int id;
        private String nick;
        private String pic;
        private int sex;
        private String usercode;
        private String xingxiang;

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

        public String getUsercode() {
            return usercode;
        }

        /** The user's traits, comma-separated. */
        public String getXingxiang() {
            return xingxiang;
        }
    }
}
