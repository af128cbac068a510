/*
 * Reply model for the personal centre: vote, follow and lead-song counts plus avatar and nickname.
 * All fields are read-only.
 */
package com.midator.music.client.result;

public class PersonalCenterResult {

    private int votenum;
    private int follownum;
    private int leadsongnum;
    private String headimg;
    private String nickname;

    public int getVotenum() {
        return votenum;
    }

    public int getFollownum() {
        return follownum;
    }

    public int getLeadsongnum() {
        return leadsongnum;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getNickname() {
        return nickname;
    }
}
