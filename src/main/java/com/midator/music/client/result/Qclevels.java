/*
 * Serializable, so it can be passed in an Intent extra or a Bundle.
 */
package com.midator.music.client.result;

import java.io.Serializable;

public class Qclevels implements Serializable {

    private int num;

    public int getNum() {
        return num;
    }
}
