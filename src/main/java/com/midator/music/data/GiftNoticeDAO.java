/*
 * Stores one gift notice as a greenDAO row, with a user's id and follow relation kept as text
 * alongside a gift image path and a count.
 */
package com.midator.music.data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** A gift received from another user. */
@Entity
public class GiftNoticeDAO {

    /**
     * A null id means the notice has not been inserted yet, which lets the database assign the
     * key.
     */
    @Id(autoincrement = true)
    private Long id;
    /** userid and realation are numbers kept as text. */
    private String userid;
    private String nickname;
    private String headimg;
    private String imgpath;
    /**
     * sum is a primitive int, so it is never null and the empty constructor leaves it at 0.
     */
    private int sum;
    /** 0 not followed, 1 followed, 2 mutual. */
    private String realation;
    /**
     * This is a primitive, so the empty constructor leaves it false.
     */
    private boolean isNewMsg;

    public GiftNoticeDAO(Long id, String userid, String nickname, String headimg, String imgpath,
            int sum, String realation, boolean isNewMsg) {
        this.id = id;
        this.userid = userid;
        this.nickname = nickname;
        this.headimg = headimg;
        this.imgpath = imgpath;
        this.sum = sum;
        this.realation = realation;
        this.isNewMsg = isNewMsg;
    }

    public GiftNoticeDAO() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public String getRealation() {
        return realation;
    }

    public void setRealation(String realation) {
        this.realation = realation;
    }

    public boolean getIsNewMsg() {
        return isNewMsg;
    }

    public void setIsNewMsg(boolean isNewMsg) {
        this.isNewMsg = isNewMsg;
    }
}
