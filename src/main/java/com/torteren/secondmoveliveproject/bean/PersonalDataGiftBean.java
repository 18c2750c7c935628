/*
 * Holds a user's profile reply as read-only data: the outer object wraps one DataBean, which
 * carries the profile strings, the age and the list of gifts the user received, each a picture
 * with a count. Nothing in these classes sets a field, so every getter returns null, or 0 for the
 * ints, until the private fields are filled from outside the class.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** A user's profile rows and the gifts the user received. */
public class PersonalDataGiftBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Nothing here creates this list, so it is null rather than empty when never filled;
         * callers must check before iterating.
         */
        private List<GiftListBean> giftList;
        private String biaoqian;
        /**
         * The only numeric field of the profile besides the gift counts; it reads 0 when absent.
         */
        private int age;
        private String xueli;
        private String address;
        private String nianshouru;
        private String xingzuo;
        private String shengao;
        private String zhiye;
        private String accountNumber;

        public List<GiftListBean> getGiftList() {
            return giftList;
        }

        public String getBiaoqian() {
            return biaoqian;
        }

        public int getAge() {
            return age;
        }

        public String getXueli() {
            return xueli;
        }

        public String getAddress() {
            return address;
        }

        public String getNianshouru() {
            return nianshouru;
        }

        public String getXingzuo() {
            return xingzuo;
        }

        public String getShengao() {
            return shengao;
        }

        public String getZhiye() {
            return zhiye;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public static class GiftListBean {
            private String picture;
            /**
             * How many of this gift the user received, as an int; 0 when absent.
             */
            private int giftnum;

            public String getPicture() {
                return picture;
            }

            public int getGiftnum() {
                return giftnum;
            }
        }
    }
}
