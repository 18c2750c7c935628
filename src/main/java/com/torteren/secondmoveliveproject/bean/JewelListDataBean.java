/*
 * Reads the diamond shop under data: the package list, the recharge ratio, and the balance yue,
 * which is kept as text. Each package states its price twice, as the number money and as the
 * display text name, and also gives its diamonds and the extra diamonds in give.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** The diamond packages, how many diamonds a unit of money buys (rechargeRatio), and the user's balance (yue). */
public class JewelListDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * Diamonds per unit of money: at a ratio of 10, an amount of 6 buys 60 diamonds.
         */
        private double rechargeRatio;
        private String yue;

        public List<ListBean> getList() {
            return list;
        }

        public double getRechargeRatio() {
            return rechargeRatio;
        }

        public String getYue() {
            return yue;
        }

        /** A package: its price (money, and name as the price with a unit after it), diamonds and the diamonds given on top. */
        public static class ListBean {
            private int id;
            private String name;
            private double money;
            private int diamonds;
            /**
             * Comes on top of diamonds: a package of 60 diamonds with give 6 yields 66 in all.
             */
            private int give;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public double getMoney() {
                return money;
            }

            public int getDiamonds() {
                return diamonds;
            }

            public int getGive() {
                return give;
            }
        }
    }
}
