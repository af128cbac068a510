/*
 * Stores one system notice as a greenDAO row in which every field except the key and the new flag
 * is text. As a result, type and time have to be parsed by whoever reads them.
 */
package com.midator.music.data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** A system notice. */
@Entity
public class SysNoticeDAO {

    /**
     * A null id means the notice has not been inserted yet, so the database assigns the key.
     */
    @Id(autoincrement = true)
    private Long id;
    /** Shown through new Date(String), so a date text, not milliseconds. */
    private String datetime;
    /**
     * msgtype is text here, unlike the int msgtype in FriendNoticeDAO, so it must be compared with
     * equals.
     */
    private String msgtype;
    private String text;
    /**
     * This is a primitive, so the empty constructor leaves it false.
     */
    private boolean isNewMsg;

    public SysNoticeDAO(Long id, String datetime, String msgtype, String text, boolean isNewMsg) {
        this.id = id;
        this.datetime = datetime;
        this.msgtype = msgtype;
        this.text = text;
        this.isNewMsg = isNewMsg;
    }

    public SysNoticeDAO() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean getIsNewMsg() {
        return isNewMsg;
    }

    public void setIsNewMsg(boolean isNewMsg) {
        this.isNewMsg = isNewMsg;
    }
}
