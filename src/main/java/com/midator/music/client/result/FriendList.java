/*
 * Reply model for a friend list. Each entry has an invite status and a text giving the reason when
 * the friend can't be invited.
 */
package com.midator.music.client.result;

import java.util.List;

public class FriendList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /** 2 can be invited; otherwise statustitle says why. */
        private int status;
        private String statustitle;
        /**
         * The friend's user id.
         */
        private int userid;
        /**
         * Written by the client through setIsInvite; the reply does not need to carry it.
         */
        private int isInvite;
        private String nickname;
        private String image;

        public int getStatus() {
            return status;
        }

        public String getStatustitle() {
            return statustitle;
        }

        public int getUserid() {
            return userid;
        }

        public void setIsInvite(int isInvite) {
            this.isInvite = isInvite;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImage() {
            return image;
        }
    }
}
