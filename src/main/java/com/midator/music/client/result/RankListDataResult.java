/*
 * Pairs one MyBestByLeaderSong, mybest, with the ranklist list; both are null until set and stored
 * by reference.
 */
package com.midator.music.client.result;

import java.util.List;

public class RankListDataResult {

    private MyBestByLeaderSong mybest;
    private List<RanklistByLeaderSing> ranklist;



    public List<RanklistByLeaderSing> getRanklist() {
        return ranklist;
    }

    public void setRanklist(List<RanklistByLeaderSing> ranklist) {
        this.ranklist = ranklist;
    }

    public MyBestByLeaderSong getMybest() {
        return mybest;
    }

    public void setMybest(MyBestByLeaderSong mybest) {
        this.mybest = mybest;
    }
}
