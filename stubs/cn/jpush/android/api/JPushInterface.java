package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Plain stand-in for the JPush push service, which cannot be reached here: it keeps the service's
 * state (started, stopped, alias) in memory; {@link #push} plays the push cloud's part.
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";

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
        // JPush sends the alias to its server and reports the outcome to a receiver later; this
        // stub stores it at once and does not check its format.
        sAlias = alias;
        if (sDebug) Log.d(TAG, "setAlias #" + sequence + ": " + alias);
    }

    /** JPush answers through its receiver; this stand-in has none, so the alias is logged and returned. */
    public static String getAlias(Context context, int sequence) {
        if (sDebug) Log.d(TAG, "getAlias #" + sequence + ": " + sAlias);
        return sAlias;
    }

    /**
     * The push cloud sends a custom message to an alias: while push runs on this device under that alias, it
     * reaches the app's receivers by broadcast, as JPush delivers it. Answers whether it was delivered.
     */
    public static boolean push(Context context, String alias, String contentType, String message) {
        if (sStopped || alias == null || !alias.equals(sAlias)) return false;
        String pkg = context.getPackageName();
        context.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).addCategory(pkg).setPackage(pkg)
                .putExtra(EXTRA_CONTENT_TYPE, contentType).putExtra(EXTRA_MESSAGE, message));
        return true;
    }
}
