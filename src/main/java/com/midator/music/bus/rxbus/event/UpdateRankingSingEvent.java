/*
 * Has no fields, so only its type carries meaning to receivers.
 */
package com.midator.music.bus.rxbus.event;

/**
 * 更新排行榜歌词相关信息
 */

public class UpdateRankingSingEvent {
    public UpdateRankingSingEvent() {
    }
}
