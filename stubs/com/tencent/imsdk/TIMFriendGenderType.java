package com.tencent.imsdk;

public enum TIMFriendGenderType {
    /**
     * There is no unknown gender here, unlike the SDK's enum.
     */
    Male, Female
}
