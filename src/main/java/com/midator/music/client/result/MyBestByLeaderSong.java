/*
 * Holds one song's ranking data: ids, songsec, path, status, addtime, rank and vote count.
 * RankListDataResult uses it as its mybest entry.
 */
package com.midator.music.client.result;

import java.util.Date;

/**
 * Unlike Leadsongs, this class is not Serializable and has no title, lyric, author or classid.
 */
public class MyBestByLeaderSong {

    private int id;
    private int userid;
    private int cardid;
    private int songsec;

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

    public int getSongsec() {
        return songsec;
    }

    public void setSongsec(int songsec) {
        this.songsec = songsec;
    }
    /**
     * These fields are declared after the methods above. Java ignores member order, so they behave
     * like the ones at the top.
     */
    private Date addtime;
    private int rank;
    private int votecnt;

    private String songpath;
    /**
     * status is a bare int with no constants here; it stays 0 until set.
     */
    private int status;

    public void setSongpath(String songpath) {
        this.songpath = songpath;
    }

    public String getSongpath() {
        return songpath;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The Date is kept by reference, so later changes to it show through getAddtime.
     */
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

}
