package com.midator.music.ui;

/**
 * @Description :房间回复消息实体类
 */
public class RoomReplayMsg {
}
