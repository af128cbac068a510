/*
 * Immutable pair of a message and a result code, built once by the sender and read by subscribers.
 */
package com.midator.music.bus.rxbus.event;

/**
 * Result of a WeChat payment: code 1 paid, 2 cancelled, 3 refused, 4 other.
 */
public class PayResultEvent {

    private String msg;
    private int code;

    public PayResultEvent(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
