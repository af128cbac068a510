/*
 * Reply model for one ranking row: the user, their score and their place.
 */
package com.midator.music.client.result;

public class RankingList13Result {

    private long userid;
    private String headimg;
    private String nickname;
    private int score;
    private int rank;

    public long getUserid() {
        return userid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public int getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }
}
