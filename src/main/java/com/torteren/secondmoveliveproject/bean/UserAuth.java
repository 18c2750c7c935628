/*
 * Wraps the user's verification list; every item is read-only, and its status decides which of its
 * two badge URLs applies.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** A user's verifications: status 2 when passed, each with its badge in colour (logo) or grey (blackLogo). */
public class UserAuth {
    /**
     * Nothing here creates this list, so it is null, not empty, until filled.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String authName;
        private int status;
        private String logo;
        private String blackLogo;

        public String getAuthName() {
            return authName;
        }

        public int getStatus() {
            return status;
        }

        public String getLogo() {
            return logo;
        }

        public String getBlackLogo() {
            return blackLogo;
        }
    }
}
