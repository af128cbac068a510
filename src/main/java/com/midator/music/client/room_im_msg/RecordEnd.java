/*
 * Builds the record-end message through setters on both levels, and gives the nested data back
 * through getData and getRoomnumber.
 */
package com.midator.music.client.room_im_msg;

/**
 * Sent by the singer when the recording ends (code 605); the room travels inside data.
 */
public class RecordEnd {

    private int code;
    private String msg;
    private DataBean data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This reads through data, so it throws NullPointerException until setData has been called
     * with a non-null value.
     */
    public String getRoomnumber() {
        return data.roomnumber;
    }

    public static class DataBean {

        private String roomnumber;
        private int songindex;
        private int userid;

        public void setRoomnumber(String roomnumber) {
            this.roomnumber = roomnumber;
        }

        public void setSongindex(int songindex) {
            this.songindex = songindex;
        }

        public int getUserid() {
            return userid;
        }

        /**
         * userid is the only data field with a getter, so it is the only one that can be read back
         * from this class.
         */
        public void setUserid(int userid) {
            this.userid = userid;
        }
    }
}
