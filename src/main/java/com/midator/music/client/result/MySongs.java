/*
 * Reply model for one of the user's own songs. It has the same song fields as RanklistByLeaderSing
 * plus a status. Only votecnt and isvoted have setters, so that a vote can update the count and
 * state in place.
 */
package com.midator.music.client.result;

public class MySongs {

    /**
     * Song id.
     */
    private int id;
    private String songpath;
    /** 0 or 1, see the adapters. */
    private int status;
    private String nickname;
    private String headimg;
    private int songsec;
    private int votecnt;
    private boolean isvoted;
    /**
     * The song's place in the ranking.
     */
    private int rank;
    private String title;
    private String author;
    /** Lines separated by "##". */
    private String lyric;

    public int getId() {
        return id;
    }

    public String getSongpath() {
        return songpath;
    }

    public int getStatus() {
        return status;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getSongsec() {
        return songsec;
    }

    public int getVotecnt() {
        return votecnt;
    }

    public void setVotecnt(int votecnt) {
        this.votecnt = votecnt;
    }

    public boolean isIsvoted() {
        return isvoted;
    }

    public void setIsvoted(boolean isvoted) {
        this.isvoted = isvoted;
    }

    public int getRank() {
        return rank;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getLyric() {
        return lyric;
    }
}
