/*
 * Lists a room's song URLs on entering it. Both levels are Serializable, so the whole list can be
 * written with Java serialization.
 */
package com.midator.music.data;

import java.io.Serializable;
import java.util.List;

public class EnterRoom implements Serializable {

    /** The room's songs, in playing order. */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String songurl;

        public String getSongurl() {
            return songurl;
        }
    }
}
