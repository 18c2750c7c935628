/*
 * Wraps one voice room's details, and every field is read-only. lastroomtxcode is an int, unlike
 * the String roomcode, and reads 0 when absent, so code that uses it as a group id has to turn it
 * into text itself.
 */
package com.torteren.secondmoveliveproject.bean;

/** A room's details: its id, code (also its IM group), name, notice, pictures, people online, and the IM group of the owner's last room. */
public class VoiceRoomDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String roomcode;
        private String roomname;
        private String roomnotice;
        private String roombeiimg;
        private String pic;
        /**
         * The count received with the room; nothing here updates it.
         */
        private int onlinenum;
        private int lastroomtxcode;

        public int getId() {
            return id;
        }

        public String getRoomcode() {
            return roomcode;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getRoomnotice() {
            return roomnotice;
        }

        public String getRoombeiimg() {
            return roombeiimg;
        }

        public String getPic() {
            return pic;
        }

        public int getOnlinenum() {
            return onlinenum;
        }

        public int getLastroomtxcode() {
            return lastroomtxcode;
        }
    }
}
