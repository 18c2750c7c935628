/*
 * Wraps the VIP plans and the user's VIP state in one reply, with the plan list and the user under
 * data. Plan ids are boxed Integer, so a missing id is null, and unboxing it to int throws
 * NullPointerException. Prices stay strings as received.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** The VIP plans (id 1 a month, 2 three months, 8 for good) and the user with the VIP state. */
public class VipBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Nothing here creates this list, so it is null when absent.
         */
        private List<ListDTO> list;
        private UserDTO user;

        public List<ListDTO> getList() {
            return list;
        }

        public UserDTO getUser() {
            return user;
        }

        public static class ListDTO {
            private Integer id;
            private String price;

            public Integer getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }
        }

        /** isVip "1" while the user is VIP, until vipEndDate. */
        public static class UserDTO {
            private String pic;
            private String nick;
            /**
             * A String, so compare it with "1" using equals, not as a number; vipEndDate is text
             * as well.
             */
            private String isVip;
            private String vipEndDate;

            public String getPic() {
                return pic;
            }

            public String getNick() {
                return nick;
            }

            public String getIsVip() {
                return isVip;
            }

            public String getVipEndDate() {
                return vipEndDate;
            }
        }
    }
}
