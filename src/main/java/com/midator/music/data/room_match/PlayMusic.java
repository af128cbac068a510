package com.midator.music.data.room_match;

public class PlayMusic {

    private String roomnumber;
    private DataBean data;

    public String getRoomnumber() {
        return roomnumber;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int songindex;

        public int getSongindex() {
            return songindex;
        }
    }
}
