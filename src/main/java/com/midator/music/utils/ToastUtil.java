/*
 * Shows toasts through one static Toast using the application context. A call from a background
 * thread is reposted to the main looper, and a new toast cancels the one still on screen.
 */
package com.midator.music.utils;

import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.midator.music.MyApplication;

/**
 * Toasts over the application context. Safe from any thread; a new toast replaces the one showing.
 */
public class ToastUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast toast;

    private ToastUtil() {
    }

    public static void show(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Shown only when the app is debuggable.
     */
    public static void showByDeBug(String msg) {
        // FLAG_DEBUGGABLE is set for debuggable builds, so release users never see these messages.
        if ((MyApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            show(msg, Toast.LENGTH_SHORT);
        }
    }

    private static void show(final String msg, final int duration) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Off the main thread, the call is reposted as is and runs the same checks again on the
        // main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    show(msg, duration);
                }
            });
            return;
        }
        // Cancelling first stops rapid calls from queueing toasts one after another.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(MyApplication.getInstance(), msg, duration);
        toast.show();
    }
}
