/*
 * Describes a group tips notification: the tips type fixed at construction, plus an optional user
 * profile, user id and room number added through chained setters that return this.
 */
package com.midator.music.bus.rxbus.event;

import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMUserProfile;

public class IMGroupEvent {

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    private TIMGroupTipsType tipsType;

    public TIMUserProfile getUserProfile() {
        return userProfile;
    }

    public IMGroupEvent setUserProfile(TIMUserProfile userProfile) {
        this.userProfile = userProfile;
        return this;
    }

    private TIMUserProfile userProfile;

    public int getUserId() {
        return userId;
    }

    public IMGroupEvent setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    private int userId;

    public String getRoomNUmber() {
        return roomNUmber;
    }

    public IMGroupEvent setRoomNUmber(String roomNUmber) {
        this.roomNUmber = roomNUmber;
        return this;
    }

    private String roomNUmber;

    /**
     * tipsType has no setter, so this constructor is the only way to set it; the other fields stay
     * null or 0 until set.
     */
    public IMGroupEvent(TIMGroupTipsType tipsType){
        this.tipsType  = tipsType;
    }

}
