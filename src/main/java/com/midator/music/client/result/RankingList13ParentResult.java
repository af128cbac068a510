/*
 * Holds a list of RankingList13Result entries together with one separate RankingList13Result, set
 * and read through plain getters and setters with no checks and no copying.
 */
package com.midator.music.client.result;

import java.util.List;

public class RankingList13ParentResult {
    private List<RankingList13Result> songlist;
    private RankingList13Result mysong;

    public List<RankingList13Result> getSonglist() {
        return songlist;
    }

    public void setSonglist(List<RankingList13Result> songlist) {
        this.songlist = songlist;
    }

    public RankingList13Result getMysong() {
        return mysong;
    }

    public void setMysong(RankingList13Result mysong) {
        this.mysong = mysong;
    }
}
