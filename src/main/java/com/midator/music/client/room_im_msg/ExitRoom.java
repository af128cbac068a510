/*
 * Describes a room's members as reported when someone leaves, with a per-member msg, graptime,
 * grapbability and score. Both levels implement Serializable, so the whole object, list included,
 * can be written by Java serialization.
 */
package com.midator.music.client.room_im_msg;

import java.io.Serializable;
import java.util.List;

public class ExitRoom implements Serializable {

    private String roomnumber;
    private List<DataBean> data;

    public String getRoomnumber() {
        return roomnumber;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * This type must stay Serializable too: serializing ExitRoom writes each DataBean in the list,
     * and a non-serializable one would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * userid is text here, unlike the int userid of the other room messages, so it has to be
         * compared as a string.
         */
        private String userid;
        /** nickName and faceImg are filled in on this side. */
        private String nickName;
        private String faceImg;
        private String msg;
        /**
         * graptime is the only numeric field of the entry; grapbability and score arrive as text.
         */
        private int graptime;
        private String grapbability;
        private String score;

        public String getUserid() {
            return userid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getFaceImg() {
            return faceImg;
        }

        public void setFaceImg(String faceImg) {
            this.faceImg = faceImg;
        }

        public String getMsg() {
            return msg;
        }

        public int getGraptime() {
            return graptime;
        }

        public String getGrapbability() {
            return grapbability;
        }

        public String getScore() {
            return score;
        }
    }
}
