/*
 * Wraps the server's signed order for the WeChat app's pay request. All fields are read-only
 * strings passed on unchanged, because sign was computed over the values as sent.
 */
package com.torteren.secondmoveliveproject.bean;

/** A WeChat order paid in the WeChat app: the fields of its pay request. */
public class WXPayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String partnerid;
        private String prepayid;
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
