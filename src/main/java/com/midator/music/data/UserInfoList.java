/*
 * Serializable wrapper around a list of GroupUserInfoByRoom. setData stores the list reference and
 * returns this, so the call can be chained.
 */
package com.midator.music.data;

import com.midator.music.data.room_match.GroupUserInfoByRoom;

import java.io.Serializable;
import java.util.List;

public class UserInfoList implements Serializable {
    List<GroupUserInfoByRoom> data;

    public List<GroupUserInfoByRoom> getData() {
        return data;
    }

    public UserInfoList setData(List<GroupUserInfoByRoom> data) {
        this.data = data;
        return this;
    }
}
