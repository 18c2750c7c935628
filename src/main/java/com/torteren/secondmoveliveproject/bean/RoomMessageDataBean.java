/*
 * Only the nested MessageDataBean holds data; the outer class is empty and only names it. A room
 * message is one flat object in which the meaning of message and maiId changes with messageType. A
 * reader must switch on the type before reading those two, and a sender sets the type together
 * with the fields that type uses.
 */
package com.torteren.secondmoveliveproject.bean;

/** A room's message (JSON through the room's IM group). */
public class RoomMessageDataBean {
    /**
     * messageType: 3 an expression, 5 the room's notice (shown only here), 7 a kick (message: the IM id kicked),
     * 9 a request for a seat (maiId: the seat), 15 a mute of speech (message: the user's id; maiId "2" mute, "1" unmute).
     */
    public static class MessageDataBean {
        private String message;
        private String pic;
        private String userid;
        /**
         * Defaults to 0, which matches none of the listed types.
         */
        private int messageType;
        private String name;
        /**
         * Kept apart from userid: for a kick, the id that matters is the IM id in message.
         */
        private String TXuserId;
        /**
         * A String even when it carries a number: a mute sends "2" and an unmute "1", so compare
         * it as text.
         */
        private String maiId;
        private String sex;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getMessageType() {
            return messageType;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTXuserId() {
            return TXuserId;
        }

        public void setTXuserId(String TXuserId) {
            this.TXuserId = TXuserId;
        }

        public String getMaiId() {
            return maiId;
        }

        public void setMaiId(String maiId) {
            this.maiId = maiId;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
