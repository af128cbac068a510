package com.tencent.imsdk;

public enum TIMGroupSystemElemType {
    /**
     * The SDK's enum has many more system types.
     */
    TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE
}
