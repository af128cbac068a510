/*
 * Stores one chat message as a greenDAO row and also serves as a list item whose view type is its
 * type field. The full constructor sets every column at once, while the empty one lets the object
 * be built first and filled field by field. The DAO session is attached separately through
 * __setDaoSession.
 */
package com.midator.music.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.midator.music.data.gen.DaoSession;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One private chat message, stored and also sent whole as the IM payload. type 0 is received, 1
 * own; sendData is the send time in ms. Stored, friendId is the peer; sent, it is the sender.
 */
@Entity
public class ChatDAO implements MultiItemEntity {

    /**
     * A null id marks a message that has not been inserted yet; greenDAO then lets SQLite assign
     * the next id and puts it back into this field.
     */
    @Id(autoincrement = true)
    private Long id;
    private int type;
    private String msgContent;
    private String faceImg;
    private String friendId;
    private String nickName;
    private String sendData;
    /**
     * This is a primitive, so the empty constructor leaves it false and it can never be null.
     */
    private boolean isNewMsg;

    /** Transient, so the payload JSON leaves it out. */
    private transient DaoSession daoSession;

    public ChatDAO(Long id, int type, String msgContent, String faceImg, String friendId,
            String nickName, String sendData, boolean isNewMsg) {
        this.id = id;
        this.type = type;
        this.msgContent = msgContent;
        this.faceImg = faceImg;
        this.friendId = friendId;
        this.nickName = nickName;
        this.sendData = sendData;
        this.isNewMsg = isNewMsg;
    }

    public ChatDAO() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSendData() {
        return sendData;
    }

    public void setSendData(String sendData) {
        this.sendData = sendData;
    }

    public boolean getIsNewMsg() {
        return isNewMsg;
    }

    public void setIsNewMsg(boolean isNewMsg) {
        this.isNewMsg = isNewMsg;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Stores the given session in the transient field, so it is neither a column nor part of the
     * JSON payload.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
