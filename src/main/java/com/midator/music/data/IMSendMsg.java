/*
 * Assembles an outgoing room request step by step through its Builder, which fills one shared
 * instance and hands that same instance back.
 */
package com.midator.music.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * A room request sent over IM. data is given as JSON text and kept parsed, so that it is written
 * as a nested object, which is how the receiver reads it.
 */
public class IMSendMsg {

    private int code;
    private String msg;
    private JsonElement data;

    public static class Builder {

        /**
         * build returns this same instance, so any setter called after build changes the object
         * that was already handed out.
         */
        private final IMSendMsg imSendMsg = new IMSendMsg();

        public Builder setCode(int code) {
            imSendMsg.code = code;
            return this;
        }

        public Builder setMsg(String msg) {
            imSendMsg.msg = msg;
            return this;
        }

        public Builder setData(String data) {
            // For example, the text {"songindex":2} is stored as a JSON object, so it serializes
            // as a nested object and not as a quoted string. Text that Gson cannot parse throws a
            // JsonParseException here.
            imSendMsg.data = new JsonParser().parse(data);
            return this;
        }

        public IMSendMsg build() {
            return imSendMsg;
        }
    }
}
