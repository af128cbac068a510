/*
 * Parses a room message that points at a song by its index in the room's song list. When the
 * object is used as a plain reply, roomnumber and data are null.
 */
package com.midator.music.client.room_im_msg;

/**
 * The room's next song; also the reply of a follow request (code and msg only).
 */
public class NextSong {

    private int code;
    private String msg;
    private String roomnumber;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An absent songindex reads 0, which is the same value as an explicit first index.
         */
        private int songindex;

        public int getSongindex() {
            return songindex;
        }
    }
}
