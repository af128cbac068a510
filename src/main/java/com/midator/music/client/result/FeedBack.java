/*
 * Generic reply wrapper in which T is the type of data. The vote request uses it raw and reads
 * only code and msg.
 */
package com.midator.music.client.result;

/**
 * Envelope of most replies: code 100 is success, msg the text to show, data the payload.
 */
public class FeedBack<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
