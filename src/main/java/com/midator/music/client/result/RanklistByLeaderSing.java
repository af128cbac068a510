/*
 * Reply model for one row of the lead-sing ranking: the song, its singer's name and avatar, its
 * rank and its vote state. There are no setters, so the values stay as received.
 */
package com.midator.music.client.result;

public class RanklistByLeaderSing {

    /**
     * Song id.
     */
    private int id;
    private int rank;
    private String nickname;
    private String headimg;
    private String title;
    private String author;
    /** Lines separated by "##". */
    private String lyric;
    private String songpath;
    private int songsec;
    private int votecnt;
    /**
     * Whether the current user has already voted for this song.
     */
    private boolean isvoted;

    public int getId() {
        return id;
    }

    public int getRank() {
        return rank;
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

    public boolean isIsvoted() {
        return isvoted;
    }
}
