/*
 * Song record with ids, path, songsec, addtime, rank, vote count, title, lyric and author, exposed
 * through plain getter and setter pairs.
 */
package com.midator.music.client.result;

import java.util.Date;

/**
 * Carries the same kind of fields as Leadsongs minus classid and submittime. It is not
 * Serializable, so it cannot be written through Java serialisation inside a Serializable holder
 * the way Leadsongs is in MyInfoResult.
 */
public class MyLeadersongs {

    private int id;
    /**
     * userid is an int, so values above 2147483647 cannot be held, unlike the long userid in
     * PayResultModel.
     */
    private int userid;
    private int cardid;
    private int rank;
    private int votecnt;
    private String title;
    private String lyric;
    private String author;
    private String songpath;
    private int songsec;
    /**
     * addtime is a mutable Date kept by reference; callers that alter the Date they passed in also
     * alter this record.
     */
    private Date addtime;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getUserid() {
        return userid;
    }

    public void setCardid(int cardid) {
        this.cardid = cardid;
    }

    public int getCardid() {
        return cardid;
    }

    public void setSongpath(String songpath) {
        this.songpath = songpath;
    }

    public String getSongpath() {
        return songpath;
    }

    public int getSongsec() {
        return songsec;
    }

    public void setSongsec(int songsec) {
        this.songsec = songsec;
    }

    public void setAddtime(Date addtime) {
        this.addtime = addtime;
    }

    public Date getAddtime() {
        return addtime;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public void setVotecnt(int votecnt) {
        this.votecnt = votecnt;
    }

    public int getVotecnt() {
        return votecnt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public String getLyric() {
        return lyric;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

}
