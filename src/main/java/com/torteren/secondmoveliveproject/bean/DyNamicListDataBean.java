/*
 * Holds a page of moments in data, which stays null when the reply has none. Each DataBean carries
 * the author, the text, the pictures and the counts. Only the like state (setDzstate), the like
 * count (setGivenum) and the heart flag (setIsBeckoning) have setters, so these are the values a
 * screen can change in place without reloading the page.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.ArrayList;
import java.util.List;

/** A page of moments as the feed shows them. */
public class DyNamicListDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One moment: its author (sex 1 man, 2 woman; definition the author's tag; medal and toushi a medal and
     * a head frame), its text and pictures, its counts, dzstate 1 when the user liked it, isBeckoning 1
     * when the user already sent the author a heart, status 0 while under review.
     */
    public static class DataBean {
        public String definition;
        private int id;
        private int userid;
        private String nick;
        private String pic;
        private int sex;
        private String medal;
        private String toushi;
        private int status;
        private String fabuTime;
        private String message;
        private int givenum;
        private int commentnum;
        private int zhuanfa;
        private int dzstate;
        private int isBeckoning;
        private String tengxuncode;
        /**
         * Starts as an empty list, so a moment built without pictures reads as having none rather
         * than null.
         */
        private List<String> imageList = new ArrayList<>();

        public int getId() {
            return id;
        }

        public int getUserid() {
            return userid;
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

        public String getMedal() {
            return medal;
        }

        public String getToushi() {
            return toushi;
        }

        public int getStatus() {
            return status;
        }

        public String getFabuTime() {
            return fabuTime;
        }

        public String getMessage() {
            return message;
        }

        public int getGivenum() {
            return givenum;
        }

        /**
         * The like count changes independently of dzstate. A caller that flips the like sets both:
         * liking a moment at 5 likes means dzstate 1 and givenum 6.
         */
        public void setGivenum(int givenum) {
            this.givenum = givenum;
        }

        public int getCommentnum() {
            return commentnum;
        }

        public int getZhuanfa() {
            return zhuanfa;
        }

        public int getDzstate() {
            return dzstate;
        }

        public void setDzstate(int dzstate) {
            this.dzstate = dzstate;
        }

        public int getIsBeckoning() {
            return isBeckoning;
        }

        /**
         * Changes only this object. Other moments by the same author keep their own flag until
         * they are reloaded.
         */
        public void setIsBeckoning(int isBeckoning) {
            this.isBeckoning = isBeckoning;
        }

        public String getTengxuncode() {
            return tengxuncode;
        }

        /**
         * Returns the live list, not a copy, so changes made through it change the moment.
         */
        public List<String> getImageList() {
            return imageList;
        }
    }
}
