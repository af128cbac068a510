package com.midator.music.data.room_match;

/**
 * code 205 ready, 201 not ready.
 */
public class UserReady {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int userid;
        private String roomnumber;

        public int getUserid() {
            return userid;
        }

        public String getRoomnumber() {
            return roomnumber;
        }
    }
}
