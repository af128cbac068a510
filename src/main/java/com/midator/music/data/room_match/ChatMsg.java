package com.midator.music.data.room_match;

/**
 * A line of room chat; fromUserId 1 marks a system tip.
 */
public class ChatMsg {

    private int fromUserId;
    private String msg;
    private String userImg;

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }
}
