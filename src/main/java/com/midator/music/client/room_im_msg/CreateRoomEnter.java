/*
 * Describes a room's members as reported when it is created and entered: one room number plus one
 * entry per member.
 */
package com.midator.music.client.room_im_msg;

import java.util.List;

public class CreateRoomEnter {

    private String roomnumber;
    private List<DataBean> data;

    public String getRoomnumber() {
        return roomnumber;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int userid;
        private String image;
        private int usersex;
        /**
         * groupOwnID sits on each member entry rather than once per room, so every entry carries
         * its own copy.
         */
        private int groupOwnID;

        public int getUserid() {
            return userid;
        }

        public String getImage() {
            return image;
        }

        public int getUsersex() {
            return usersex;
        }

        public int getGroupOwnID() {
            return groupOwnID;
        }
    }
}
