/*
 * Describes a matched room: a code, the room number and one entry per matched user. Both levels
 * are Serializable, so the whole match can be written with Java serialization. Setters let the
 * member list and most entry fields be changed after the object arrives.
 */
package com.midator.music.data;

import java.io.Serializable;
import java.util.List;

public class QueryMatchSuccess implements Serializable {

    private int code;
    private String roomnumber;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Replaces the whole member list; single entries are changed through their own setters
     * instead.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private int userid;
        /** 0 female. */
        private int usersex;
        private String image;
        private String nickname;
        /** 1 ready. */
        private int isready;

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getUsersex() {
            return usersex;
        }

        public void setUsersex(int usersex) {
            this.usersex = usersex;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getNickname() {
            return nickname;
        }

        public int getIsready() {
            return isready;
        }

        /**
         * Setting 1 marks this user as ready in the local copy, without any request being sent
         * from here.
         */
        public void setIsready(int isready) {
            this.isready = isready;
        }
    }
}
