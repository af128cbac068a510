/*
 * Reads a song library category reply: a message plus entries that pair a numeric id with a
 * typename.
 */
package com.midator.music.client.result;

import java.util.List;

public class SongLibList {

    private String msg;
    /** null when the request failed. */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Nothing here assigns the fields, so an unset id reads 0 and an unset typename reads null.
     */
    public static class DataBean {

        private int id;
        private String typename;

        public int getId() {
            return id;
        }

        public String getTypename() {
            return typename;
        }
    }
}
