/*
 * Reply model that carries only a pay type id.
 */
package com.midator.music.client.result;

public class PayTypeResult {

    private int id;

    public int getId() {
        return id;
    }
}
