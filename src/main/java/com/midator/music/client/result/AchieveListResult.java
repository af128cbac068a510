/*
 * Pairs a list of Achieves entries with the int logindates. The list is null until set and is
 * stored by reference, not copied.
 */
package com.midator.music.client.result;

import java.util.List;

public class AchieveListResult {

    private List<Achieves> achieves;
    private int logindates;

    public List<Achieves> getAchieves() {
        return achieves;
    }

    public void setAchieves(List<Achieves> achieves) {
        this.achieves = achieves;
    }

    public int getLogindates() {
        return logindates;
    }

    public void setLogindates(int logindates) {
        this.logindates = logindates;
    }
}
