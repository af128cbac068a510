package com.midator.music.data.room_match;

/**
 * The "data" of a rob request, as RequestBody writes it.
 */
public class RobSong {

    private String roomnumber;
    private String userid;
    private int songid;

    public String getRoomnumber() {
        return roomnumber;
    }

    public String getUserid() {
        return userid;
    }

    public int getSongid() {
        return songid;
    }
}
