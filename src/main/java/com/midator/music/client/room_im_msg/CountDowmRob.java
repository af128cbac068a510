/*
 * Carries only the room number of a countdown rob message.
 */
package com.midator.music.client.room_im_msg;

public class CountDowmRob {

    private String roomnumber;

    public String getRoomnumber() {
        return roomnumber;
    }
}
