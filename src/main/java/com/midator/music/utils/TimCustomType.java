/*
 * Numbers the custom IM message types and maps the gift, client-push and server-push types to
 * Chinese labels in a static HashMap. The chat type 130 has no label, so a lookup for it returns
 * null.
 */
package com.midator.music.utils;

import java.util.HashMap;
import java.util.Map;

public class TimCustomType {

    //礼物
    public static final int TIM_CUSTOM_TYPE_GIFT = 100;
    //客户端推送
    public static final int TIM_CUSTOM_TYPE_CMSG = 101;
    //服务端推送
    public static final int TIM_CUSTOM_TYPE_SMSG = 102;

    //聊天
    public static final int TIM_CUST_TYPE_CHAT = 130;

    public final static Map<Integer, String> TIM_CUSTOM_TYPE = new HashMap<Integer, String>(3);

    static {
        TIM_CUSTOM_TYPE.put(TIM_CUSTOM_TYPE_GIFT, "礼物（客户端）");
        TIM_CUSTOM_TYPE.put(TIM_CUSTOM_TYPE_CMSG, "客户端通知");
        TIM_CUSTOM_TYPE.put(TIM_CUSTOM_TYPE_SMSG, "服务端通知");
    }
}
