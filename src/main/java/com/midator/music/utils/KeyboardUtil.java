/*
 * Focuses an EditText and raises the soft keyboard for it.
 */
package com.midator.music.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

    private KeyboardUtil() {
    }

    /**
     * Focuses the field and opens the soft keyboard once the field is laid out.
     */
    public static void openKeyboard(Context context, final EditText et) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        et.requestFocus();
        // The 200 ms delay gives the view time to be attached and focused. showSoftInput is
        // ignored for a view that has neither yet.
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }
}
