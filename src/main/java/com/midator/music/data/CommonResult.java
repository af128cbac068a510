/*
 * Holds a reply that carries only a numeric code and a message.
 */
package com.midator.music.data;

public class CommonResult {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
