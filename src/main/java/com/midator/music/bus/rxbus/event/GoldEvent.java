/*
 * Wraps one gold amount as an event object, with a setter to change it after construction.
 */
package com.midator.music.bus.rxbus.event;

public class GoldEvent {

    private int GoldNum;

    public GoldEvent(int GoldNum) {
        this.GoldNum = GoldNum;
    }

    public int getGoldNum() {
        return GoldNum;
    }

    public void setGoldNum(int goldNum) {
        GoldNum = goldNum;
    }
}
