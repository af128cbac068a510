/*
 * Plain Serializable value with two int ids and the flag islight, which defaults to false.
 */
package com.midator.music.client.result;

import java.io.Serializable;

public class Achieves implements Serializable {

    private int achievetypeid;
    private int achieveid;
    private boolean islight;

    public int getAchievetypeid() {
        return achievetypeid;
    }

    public void setAchievetypeid(int achievetypeid) {
        this.achievetypeid = achievetypeid;
    }

    public int getAchieveid() {
        return achieveid;
    }

    public void setAchieveid(int achieveid) {
        this.achieveid = achieveid;
    }

    /**
     * The getter name is "is" plus the capitalised field name, so bean tools see the property as
     * islight.
     */
    public boolean isIslight() {
        return islight;
    }

    public void setIslight(boolean islight) {
        this.islight = islight;
    }
}
