package com.midator.music.data.room_match;

public class RobSuccess {

    private String roomnumber;
    private DataBean data;

    public String getRoomnumber() {
        return roomnumber;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /** The singer who won the rob. */
        private int userid;

        public int getUserid() {
            return userid;
        }
    }
}
