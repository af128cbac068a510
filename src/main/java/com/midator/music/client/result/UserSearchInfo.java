/*
 * Describes one user found by search, together with the follow state between that user and the
 * current one. The follow state is the only field that can change after the object is filled.
 */
package com.midator.music.client.result;

public class UserSearchInfo {

    private long userid;
    private String nickname;
    private String usercode;
    private String headimg;
    /** 0, 1 or 2 like relactiontype. */
    private int followmsg;

    public long getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getFollowmsg() {
        return followmsg;
    }

    /**
     * Overwrites the follow state in place after a follow or unfollow; every other field keeps its
     * received value.
     */
    public void setFollowmsg(int followmsg) {
        this.followmsg = followmsg;
    }
}
