/*
 * Reply model for phone registration, also the base of LoginCheckResult. The uid is read through
 * getMsg().getUid() after checking code.
 */
package com.midator.music.client.result;

/**
 * Here msg is an object holding the uid; the text to show is desc.
 */
public class PhoneRegistResult {

    private int code;
    private MsgBean msg;
    private String desc;

    public int getCode() {
        return code;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public String getDesc() {
        return desc;
    }

    public static class MsgBean {

        /**
         * Stays 0 when msg carries no uid.
         */
        private int uid;

        public int getUid() {
            return uid;
        }
    }
}
