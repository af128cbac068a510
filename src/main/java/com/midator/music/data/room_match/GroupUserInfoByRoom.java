/*
 * Holds one room member's state (id, name, image URL, room-entry, line, ready and sex values, a
 * code and an owner flag) as a mutable object whose int and String setters return this for
 * chaining. equals and hashCode compare only userId, UserName, ImgUrl, isEnterRoom, isLine and
 * isReady, so members differing only in owner flag, code or sex count as equal.
 */
package com.midator.music.data.room_match;

import android.os.Build;
import android.support.annotation.RequiresApi;

import java.util.Objects;

public class GroupUserInfoByRoom {
    /**
     * Boxed Boolean starting at false; setIsGroupOwn accepts null, after which unboxing the
     * getter's result throws NullPointerException. Its setter returns void and cannot be chained.
     */
    private Boolean IsGroupOwn=false;
    private int code;
    private int userId;
    private String UserName;
    private String ImgUrl;
    private int isEnterRoom;
    private int isLine;
    private int usersex;
    private int isReady;
    public GroupUserInfoByRoom() {
    }
    public Boolean getIsGroupOwn() {
        return IsGroupOwn;
    }

    public void setIsGroupOwn(Boolean isGroupOwn) {
        IsGroupOwn = isGroupOwn;
    }
    public int getIsLine() {
        return isLine;
    }

    public GroupUserInfoByRoom setIsLine(int isLine) {
        this.isLine = isLine;
        return this;
    }

    /**
     * Fills only the identity fields; the int values stay 0 and IsGroupOwn stays false.
     */
    public GroupUserInfoByRoom(int userId, String userName, String imgUrl) {
        this.userId = userId;
        UserName = userName;
        ImgUrl = imgUrl;
    }

    public int getUserId() {
        return userId;
    }

    public GroupUserInfoByRoom setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public String getUserName() {
        return UserName;
    }

    public GroupUserInfoByRoom setUserName(String userName) {
        UserName = userName;
        return this;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public GroupUserInfoByRoom setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
        return this;
    }

    public int getIsEnterRoom() {
        return isEnterRoom;
    }

    public GroupUserInfoByRoom setIsEnterRoom(int isEnterRoom) {
        this.isEnterRoom = isEnterRoom;
        return this;
    }

    public int getIsReady() {
        return isReady;
    }

    public GroupUserInfoByRoom setIsReady(int isReady) {
        this.isReady = isReady;
        return this;
    }

    public int getUserSex() {
        return usersex;
    }

    public GroupUserInfoByRoom setUserSex(int usersex) {
        this.usersex = usersex;
        return this;
    }

    /**
     * The KITKAT requirement follows from java.util.Objects, which Android provides from API 19.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupUserInfoByRoom)) return false;
        GroupUserInfoByRoom that = (GroupUserInfoByRoom) o;
        // Objects.equals lets a null UserName or ImgUrl match another null instead of throwing.
        return userId == that.userId&&isEnterRoom==that.isEnterRoom&&isLine==that.isLine&&isReady==that.isReady&&
                Objects.equals(UserName, that.UserName) &&
                Objects.equals(ImgUrl, that.ImgUrl);
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal members land in the same bucket of a
        // set or map.
        return Objects.hash(userId, UserName, ImgUrl,isEnterRoom,isLine,isReady);
    }

    public int getCode() {
        return code;
    }

    public GroupUserInfoByRoom setCode(int code) {
        this.code = code;
        return this;
    }
}
