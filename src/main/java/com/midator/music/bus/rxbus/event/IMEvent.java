/*
 * Carries an integer code plus whichever chat payload the sender needs: a room user, user id, room
 * number, chat message, ChatDAO, group system element type or nickname. Each constructor fills
 * only its own fields and leaves the rest null or 0, so receivers must read the fields that match
 * the code. Most setters return this, so an event can be built in one chained expression.
 */
package com.midator.music.bus.rxbus.event;

import com.midator.music.data.ChatDAO;
import com.midator.music.data.room_match.ChatMsg;
import com.midator.music.data.room_match.GroupUserInfoByRoom;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMGroupSystemElemType;

public class IMEvent {

    private  int code;
    private GroupUserInfoByRoom userInfo;
    private int userId;
    private String roomNumber;
    private ChatMsg chatMsg;
    private ChatDAO chatDAO;
    private TIMGroupSystemElemType groupSystemElemType;
    private String nickName;

    public ChatDAO getChatDAO() {
        return chatDAO;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be used inside a chained build.
     */
    public void setChatDAO(ChatDAO chatDAO) {
        this.chatDAO = chatDAO;
    }

    public IMEvent(int code,ChatDAO chatDAO){
        this.code  = code;
        this.chatDAO  = chatDAO;
    }
    public IMEvent(int code){
     this.code  = code;
   }
   public IMEvent(int code, int userId){
     this.code  = code;
     this.userId  = userId;
   }
    public IMEvent(int code, GroupUserInfoByRoom userInfo){
        this.userInfo  = userInfo;
        this.code  = code;
    }

    public int getCode() {
        return code;
    }

    public IMEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public GroupUserInfoByRoom getUserInfo() {
        return userInfo;
    }

    /**
     * Unlike the constructor that takes a GroupUserInfoByRoom, this parses a JSON string with a
     * fresh Gson instance; a null or empty string leaves userInfo null, and malformed JSON throws
     * Gson's JsonSyntaxException out of the setter.
     */
    public IMEvent setUserInfo(String userInfoJson) {
        this.userInfo = new Gson().fromJson(userInfoJson,GroupUserInfoByRoom.class);
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public IMEvent setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public IMEvent setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
        return this;
    }

    public ChatMsg getChatMsg() {
        return chatMsg;
    }

    public IMEvent setChatMsg(ChatMsg chatMsg) {
        this.chatMsg = chatMsg;
        return this;
    }

    /**
     * Leaves code at its default 0; only groupSystemElemType is set, and other payloads must be
     * added through the setters.
     */
    public IMEvent(TIMGroupSystemElemType groupSystemElemType){
        this.groupSystemElemType = groupSystemElemType;
    }

    public IMEvent setGroupSystemElemType(TIMGroupSystemElemType groupSystemElemType) {
        this.groupSystemElemType = groupSystemElemType;
        return this;
    }

    public TIMGroupSystemElemType getGroupSystemElemType() {
        return groupSystemElemType;
    }

    public String getNickName() {
        return nickName;
    }

    public IMEvent setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }
}
