/*
 * Carries a room number along with a data string that is not parsed here.
 */
package com.midator.music.client.room_im_msg;

public class SingResult {

    private String roomnumber;
    private String data;

    public String getRoomnumber() {
        return roomnumber;
    }

    public String getData() {
        return data;
    }
}
