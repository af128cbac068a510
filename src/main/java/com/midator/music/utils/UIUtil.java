/*
 * Reads the status bar height from the system's own resources.
 */
package com.midator.music.utils;

import android.content.res.Resources;

public class UIUtil {

    private UIUtil() {
    }

    /**
     * Height of the system status bar in px, 0 when the system does not define one.
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the "android" package defines no such dimension, and that
        // is returned as 0 px.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
