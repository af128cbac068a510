package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the JPush push service, which cannot be reached here: it keeps the service's
 * state (started, stopped, alias) in memory and delivers no pushes.
 */
public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean sDebug;
    private static boolean sStopped = true;
    private static String sAlias;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        sStopped = false;
        if (sDebug) Log.d(TAG, "init " + context.getPackageName());
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
        if (sDebug) Log.d(TAG, "setAlias #" + sequence + ": " + alias);
    }

    /** JPush answers through its receiver; this stand-in has none, so the alias is logged and returned. */
    public static String getAlias(Context context, int sequence) {
        if (sDebug) Log.d(TAG, "getAlias #" + sequence + ": " + sAlias);
        return sAlias;
    }
}
