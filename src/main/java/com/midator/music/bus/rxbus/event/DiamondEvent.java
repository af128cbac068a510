/*
 * Wraps one diamond count as an event object, with a setter to change it after construction.
 */
package com.midator.music.bus.rxbus.event;

public class DiamondEvent {

    private int Diamond;

    public DiamondEvent(int diamond) {
        Diamond = diamond;
    }

    public int getDiamond() {
        return Diamond;
    }

    public void setDiamond(int diamond) {
        Diamond = diamond;
    }
}
