package com.midator.music.data.room_match;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** The last private message of each chat partner. */
@Entity
public class FriendListDAO {

    @Id(autoincrement = true)
    private Long id;
    /** The partner's IM id. */
    private String imId;
    private String nickName;
    private String faceImg;
    private String newMsg;
    /** Epoch milliseconds as text. */
    private String sendTime;
    private boolean isNewMsg;

    public FriendListDAO(Long id, String imId, String nickName, String faceImg, String newMsg,
            String sendTime, boolean isNewMsg) {
        this.id = id;
        this.imId = imId;
        this.nickName = nickName;
        this.faceImg = faceImg;
        this.newMsg = newMsg;
        this.sendTime = sendTime;
        this.isNewMsg = isNewMsg;
    }

    public FriendListDAO() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getNewMsg() {
        return newMsg;
    }

    public void setNewMsg(String newMsg) {
        this.newMsg = newMsg;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public boolean getIsNewMsg() {
        return isNewMsg;
    }

    public void setIsNewMsg(boolean isNewMsg) {
        this.isNewMsg = isNewMsg;
    }
}
