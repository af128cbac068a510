/*
 * Converts dp to pixels for the current display.
 */
package com.midator.music.utils;

import android.content.Context;

public class UiTools {

    private UiTools() {
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
