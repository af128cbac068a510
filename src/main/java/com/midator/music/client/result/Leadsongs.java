/*
 * Serializable record of one song entry with plain getter and setter pairs and no checks. It holds
 * user, card and class ids, a file path, two timestamps, rank, vote count, title, lyric, author
 * and songsec. MyInfoResult keeps a list of these.
 */
package com.midator.music.client.result;

import java.io.Serializable;
import java.util.Date;

public class Leadsongs implements Serializable {

    private int id;
    /**
     * userid is an int here, while the request classes use long, so a value above 2147483647
     * cannot be held.
     */
    private int userid;
    private int cardid;
    private int classid;
    private String songpath;
    /**
     * addtime is a mutable java.util.Date stored by reference, so changing the Date passed to
     * setAddtime also changes this record.
     */
    private Date addtime;
    private int rank;
    private int votecnt;
    private String title;
    private String lyric;
    private String author;
    /**
     * songsec stays 0 when never set.
     */
    private int songsec;

    /**
     * Unlike addtime, submittime is a String, so no date parsing happens here and its format is
     * whatever was supplied.
     */
    private String submittime;

    public int getSongsec() {
        return songsec;
    }

    public void setSongsec(int songsec) {
        this.songsec = songsec;
    }

    public String getSubmittime() {
        return submittime;
    }

    public void setSubmittime(String submittime) {
        this.submittime = submittime;
    }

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

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public int getClassid() {
        return classid;
    }

    public void setSongpath(String songpath) {
        this.songpath = songpath;
    }

    public String getSongpath() {
        return songpath;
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
