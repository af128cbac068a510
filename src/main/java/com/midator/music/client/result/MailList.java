/*
 * Reply model for the contact list. The server fills the id, avatar and name of each entry; the
 * client then adds the last message, its time and the nowMsg flag through the setters.
 */
package com.midator.music.client.result;

import java.util.List;

public class MailList {

    /**
     * Status of the whole reply; msg is its text.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int userid;
        private String headimg;
        private String nickname;
        /** newMsg, sendTime and nowMsg come from the local chat list, not the server. */
        private String newMsg;
        private String sendTime;
        /**
         * False until the client sets it.
         */
        private boolean nowMsg;

        public int getUserid() {
            return userid;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNewMsg() {
            return newMsg;
        }

        public void setNewMsg(String newMsg) {
            this.newMsg = newMsg;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public boolean isNowMsg() {
            return nowMsg;
        }

        public void setNowMsg(boolean nowMsg) {
            this.nowMsg = nowMsg;
        }
    }
}
