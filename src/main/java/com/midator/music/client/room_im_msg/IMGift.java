/*
 * Carries a room gift event nested under data: the room number, a user id, and the image paths for
 * the user, the receiver and the gift.
 */
package com.midator.music.client.room_im_msg;

public class IMGift {

    /**
     * data stays null unless it is assigned, and the room number can only be reached through it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String roomnumber;
        private int userid;
        private String userimg;
        private String receiveimg;
        private String giftimg;

        public String getRoomnumber() {
            return roomnumber;
        }

        public int getUserid() {
            return userid;
        }

        public String getUserimg() {
            return userimg;
        }

        public String getReceiveimg() {
            return receiveimg;
        }

        public String getGiftimg() {
            return giftimg;
        }
    }
}
