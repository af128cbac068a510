package com.midator.music.data.room_match;

public class RecordStop {

    private int roomnumber;
    private int userid;

    public int getRoomnumber() {
        return roomnumber;
    }

    public int getUserid() {
        return userid;
    }
}
