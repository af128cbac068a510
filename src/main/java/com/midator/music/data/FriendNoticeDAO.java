/*
 * Stores one friend notice as a greenDAO row whose fields follow the same order as the columns
 * FriendNoticeDAODao creates and reads. Primitive fields map to NOT NULL columns, so they default
 * to 0 or false. String fields may be null and are then stored as NULL.
 */
package com.midator.music.data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** A follow or song notice from another user. */
@Entity
public class FriendNoticeDAO {

    /**
     * A null id lets the insert assign one; FriendNoticeDAODao.updateKeyAfterInsert then writes
     * the new row id back here.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * userid is an int here, while GiftNoticeDAO keeps its userid as text, so the two cannot be
     * compared without converting one of them.
     */
    private int userid;
    /** The sender's name. */
    private String text;
    private String headimg;
    /** Epoch milliseconds. */
    private long datetime;
    /** 3 is a song notice (lyric, author, songpath, songid). */
    private int msgtype;
    /** 0 not followed, 1 followed, 2 mutual. */
    private int realation;
    private String lyric;
    private String author;
    private String songpath;
    private int songid;
    /**
     * isNowMsg is stored as 0 or 1, and any nonzero stored value reads back as true.
     */
    private boolean isNowMsg;

    /**
     * The argument order matches what FriendNoticeDAODao.readEntity passes in, from id at column 0
     * to isNowMsg at column 11. Fields must not be reordered here without changing that call too.
     */
    public FriendNoticeDAO(Long id, int userid, String text, String headimg, long datetime,
            int msgtype, int realation, String lyric, String author, String songpath, int songid,
            boolean isNowMsg) {
        this.id = id;
        this.userid = userid;
        this.text = text;
        this.headimg = headimg;
        this.datetime = datetime;
        this.msgtype = msgtype;
        this.realation = realation;
        this.lyric = lyric;
        this.author = author;
        this.songpath = songpath;
        this.songid = songid;
        this.isNowMsg = isNowMsg;
    }

    public FriendNoticeDAO() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public int getRealation() {
        return realation;
    }

    public void setRealation(int realation) {
        this.realation = realation;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSongpath() {
        return songpath;
    }

    public void setSongpath(String songpath) {
        this.songpath = songpath;
    }

    public int getSongid() {
        return songid;
    }

    public void setSongid(int songid) {
        this.songid = songid;
    }

    public boolean getIsNowMsg() {
        return isNowMsg;
    }

    public void setIsNowMsg(boolean isNowMsg) {
        this.isNowMsg = isNowMsg;
    }
}
