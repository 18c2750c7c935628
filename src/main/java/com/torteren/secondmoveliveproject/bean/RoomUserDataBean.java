/*
 * Wraps one room member's record in data. guanzhuState and isjinyan are the only fields with
 * setters, so they are the two states a caller can update on the same object after following or
 * muting the member; every other field stays as received.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * A room member as the room's host sees them: guanzhuState 1 followed by the host, 2 not; isjinyan 1 may speak,
 * 2 muted; kickOut 0 may not be kicked out.
 */
public class RoomUserDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A numeric id, separate from the String tengxuncode.
         */
        private int id;
        private String tengxuncode;
        private String nick;
        private String pic;
        private int guanzhuState;
        private int isjinyan;
        /**
         * Has no setter, so it keeps the value received; 0 means the member may not be kicked out.
         */
        private int kickOut;

        public int getId() {
            return id;
        }

        public String getTengxuncode() {
            return tengxuncode;
        }

        public String getNick() {
            return nick;
        }

        public String getPic() {
            return pic;
        }

        public int getGuanzhuState() {
            return guanzhuState;
        }

        public void setGuanzhuState(int guanzhuState) {
            this.guanzhuState = guanzhuState;
        }

        public int getIsjinyan() {
            return isjinyan;
        }

        public void setIsjinyan(int isjinyan) {
            this.isjinyan = isjinyan;
        }

        public int getKickOut() {
            return kickOut;
        }
    }
}
