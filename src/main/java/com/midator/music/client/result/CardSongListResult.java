/*
 * Pairs a list of MySongs with one separate entry, mysong; both start null and the setters store
 * them by reference.
 */
package com.midator.music.client.result;

import java.util.List;

public class CardSongListResult {

    private List<MySongs> songlist;
    private MySongs mysong;

    public List<MySongs> getSonglist() {
        return songlist;
    }

    public void setSonglist(List<MySongs> songlist) {
        this.songlist = songlist;
    }

    public MySongs getMysong() {
        return mysong;
    }

    public void setMysong(MySongs mysong) {
        this.mysong = mysong;
    }
}
