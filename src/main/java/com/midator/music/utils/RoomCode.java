/*
 * Defines the integer codes carried in IM room messages: room creation and matching results,
 * timer-driven game steps (ready, grab the mic, sing, next player), server-to-user room pushes in
 * the 771–782 range, and error codes from 1104 to 1501. ROOM_FAIL_MSG maps every ERROR_ code to a
 * Chinese message string. It is filled once by the static initializer when the class loads, and
 * SparseArray.get returns null for any code it lacks.
 */
package com.midator.music.utils;

import android.util.SparseArray;

public class RoomCode {
    public static final int TIM_CREATE_GROUP_SUC = 99;//创建IM群组成功

    public static final int TIM_MATCH_SUCCESS_CODE = 100;//用户匹配房间成功

    public static final int TIM_READY_FAIL = 25;//拒绝准备失败

    /*--------------------- 计时器操作消息（开始）----------------------*/
    public static final int TIM_CANCEL_READY_CODE = 201;  //取消准备

    public static final int TIM_USER_READY_CODE = 205; //用户准备

    public static final int TIM_GRAP_NO_BODY_CODE = 901; //无人抢麦

    public static final int TIM_ALL_READY_CODE = 301; //房间内全部准备

    public static final int TIM_GRAP_READY_CODE = 401; //开始抢麦

    public static final int TIM_GRAP_SONG_CODE = 501; //点击语音，开始唱歌

    public static final int TIM_GRAP_SUCCESS_CODE = 601; //唱歌结束,抢麦成功

    public static final int TIM_GRAP_SONG_END = 605; //唱歌结束

    public static final int TIM_PLAY_SONG = 321;  //房间游戏

    public static final int TIM_PLAY_NEXT = 168;  //下一个人

    /*--------------------- 计时器操作消息 （结束）----------------------*/

    public static final int TIM_SEND_INVITE = 779; //房间邀请


    public static final int TIM_ROOM_RANK = 1001; //房间排行榜

    public static final int TIM_SEND_GIFT = 541; //房间送礼

    public static final int TIM_COMMEND = 110; //再来一局

    //推送：服务器————》用户
    public static final int USER_ROOM_READY = 771; //房主点击准备，开始排序倒计时

    public static final int USER_ROOM_CANCEL_READY = 772; //房主点击取消准备，取消排序倒计时

    public static final int USER_ROOM_START_GAME = 773; //房主开始游戏

    public static final int USER_ROOM_USER_JOIN = 774; //有用户进入房间

    public static final int USER_ROOM_USER_EXIT = 775; //有用户离开房间

    public static final int USER_ROOM_OWNEWR_CAN_START = 776; //房主符合开始条件

    public static final int USER_ROOM_OWNEWR_DESTROY = 777; //房主离开房间，房间解散

    public static final int USER_ROOM_MATCH_ROOM = 778; //新用户匹配到房间

    /**
     * Has the same value, 779, as TIM_SEND_INVITE, so code that compares a message code cannot
     * tell these two apart, and Java rejects both as case labels in one switch.
     */
    public static final int USER_ROOM_SUC_IN_MATCH = 779; //排队中匹配房间成功

    public static final int USER_ROOM_FAIL_IN_MATCH = 780; //排队中匹配房间失败


    public static final int USER_ROOM_CANCEL_MATCH = 781; //需要取消匹配

    public static final int USER_ROOM_SUC_CANCEL_MATCH = 782; //取消匹配成功

    //游戏房间的其他消息code

    public static final int CODE_CUSTOM_REMOVED = 990;  //踢除群聊天



    //下面是错误


    //用户匹配房间错误 加入队列错误
    public static final int ERROR_ROOM_USER_MATCH_FAIL = 1300;

    //房主取消房间
    public static final int ERROR_ROOM_USER_JOIN_FAIL = 1301;

   //当前不在房间内
    public static final int ERROR_ROOM_USER_NO_IN_FAIL = 1302;

    //房间人数达到上限
    public static final int ERROR_ROOM_NUMBER_OVER_FAIL = 1303;

    //游戏以及开始
    public static final int ERROR_ROOM_RUNING_CLOSE = 1304;


    //创建游戏房间人数不够
    public static final int ERROR_ROOM_USER_NOT_ENOUGH = 1305;

    //游戏中不能进入游戏,在游戏中
    public static final int ERROR_ROOM_USER_IN_GAME = 1306;

    //参数错误
    public static final int ERROR_ROOM_CODE_FAIL = 1104;

    //歌曲错误
    public static final int ERROR_ROOM_SONG_ERR = 1401;

    //抢唱次数用完
    public static final int ERROR_ROOM_GRAP_OVER = 1501;


    /**
     * The initial capacity of 3 is only a hint: SparseArray grows as the static block adds its ten
     * entries and keeps keys sorted, so get is a binary search.
     */
    public static final SparseArray<String> ROOM_FAIL_MSG = new SparseArray<>(3);

    static {
        // Entries are keyed by the ERROR_ constants above, so changing a constant's value also
        // moves its message; the order of the put calls does not affect lookups.
        ROOM_FAIL_MSG.put(ERROR_ROOM_USER_MATCH_FAIL, "用户匹配房间错误 加入队列错误");
        ROOM_FAIL_MSG.put(ERROR_ROOM_USER_JOIN_FAIL, "房主取消房间");
        ROOM_FAIL_MSG.put(ERROR_ROOM_USER_IN_GAME, "当前正在游戏中");
        ROOM_FAIL_MSG.put(ERROR_ROOM_USER_NO_IN_FAIL, "用户尚未匹配到房间");
        ROOM_FAIL_MSG.put(ERROR_ROOM_NUMBER_OVER_FAIL, "房间人数达到上限");
        ROOM_FAIL_MSG.put(ERROR_ROOM_RUNING_CLOSE, "房间已经开始，拒绝进入");
        ROOM_FAIL_MSG.put(ERROR_ROOM_USER_NOT_ENOUGH, "创建房间人数不够");
        ROOM_FAIL_MSG.put(ERROR_ROOM_CODE_FAIL, "事件代码错误");
        ROOM_FAIL_MSG.put(ERROR_ROOM_SONG_ERR, "房间中获取歌曲错误");
        ROOM_FAIL_MSG.put(ERROR_ROOM_GRAP_OVER, "对不起,您的抢唱次数已经用完");
    }

}
