/*
 * Groups a list of MyLeadersongs with a list of MySongs. Both are null until set and stored by
 * reference.
 */
package com.midator.music.client.result;

import java.util.List;

public class MyLeaderResult {

    private List<MyLeadersongs> leadsonglist;
    private List<MySongs> songlist;

    public void setLeadsonglist(List<MyLeadersongs> leadsonglist) {
        this.leadsonglist = leadsonglist;
    }

    public List<MyLeadersongs> getLeadsonglist() {
        return leadsonglist;
    }

    public void setSonglist(List<MySongs> songlist) {
        this.songlist = songlist;
    }

    public List<MySongs> getSonglist() {
        return songlist;
    }
}
