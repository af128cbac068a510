package com.tencent.imsdk;

public enum TIMGroupAddOpt {
    /**
     * There is no TIM_GROUP_ADD_FORBID here; the SDK's enum also has it, for groups nobody may
     * join.
     */
    TIM_GROUP_ADD_ANY, TIM_GROUP_ADD_AUTH
}
