/*
 * Carries three int values, missionid, gamemoneynum and status, through plain getters and setters.
 * An instance whose setters were never called reports 0 for each, the Java default for int.
 */
package com.midator.music.client.result;

public class TaskResult {
    private int missionid;
    private int gamemoneynum;
    private int status;

    public int getMissionid() {
        return missionid;
    }

    public void setMissionid(int missionid) {
        this.missionid = missionid;
    }

    public int getGamemoneynum() {
        return gamemoneynum;
    }

    public void setGamemoneynum(int gamemoneynum) {
        this.gamemoneynum = gamemoneynum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
