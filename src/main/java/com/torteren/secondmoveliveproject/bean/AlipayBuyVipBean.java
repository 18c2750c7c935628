/*
 * Keeps the order string one level down under data, so readers call getData().getOrderString();
 * data stays null when the reply has none.
 */
package com.torteren.secondmoveliveproject.bean;

/** A VIP order for Alipay: the order string to hand the Alipay SDK. */
public class AlipayBuyVipBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderString;

        public String getOrderString() {
            return orderString;
        }
    }
}
