/*
 * Reply model for one lead-sing card, read by AllLeaderSingAdapter. On the client only votecnt and
 * isvoted change, after a successful vote.
 */
package com.midator.music.client.result;

/**
 * A random lead-sing card: the song of RanklistByLeaderSing plus its singer's userid and its card's id.
 */
public class AllLeaderSingResult {

    /**
     * Song id, sent with votes and shares.
     */
    private int id;
    /**
     * The singer's id, passed on avatar taps.
     */
    private long userid;
    /**
     * The card whose full song list opens when the row is tapped.
     */
    private long cardid;
    private String nickname;
    private String headimg;
    private String title;
    private String author;
    /** Lines separated by "##". */
    private String lyric;
    private String songpath;
    private int songsec;
    /**
     * Raised by one on the client after a vote, without fetching again.
     */
    private int votecnt;
    /**
     * When true, the vote button in the list is switched off.
     */
    private boolean isvoted;

    public int getId() {
        return id;
    }

    public long getUserid() {
        return userid;
    }

    public long getCardid() {
        return cardid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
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

    public String getSongpath() {
        return songpath;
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
}
