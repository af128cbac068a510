package com.midator.music.data;

/** Reply type of a LiveRoomApis call that the app never makes. */
public class QueryUserIsReady {
}
