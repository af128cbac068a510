/*
 * Keeps a process-wide list of open activities in the order they were added, so the last entry
 * counts as current. Single and per-class finishing both go through finishActivity(Activity),
 * which takes an entry out of the list before finishing it. AppExit finishes every listed
 * activity, then kills the process.
 */
package com.midator.music.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用Activity栈管理: the last activity added is the current one.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    /**
     * Keeps insertion order; duplicates are kept out by addActivity.
     */
    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    /**
     * Adding an activity that is already in the stack leaves it where it is.
     */
    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * The top of the stack, or null when no activity is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    /**
     * Removes the activity and finishes it unless it is finishing or destroyed, so onDestroy can
     * call it (a recreated activity's successor keeps running).
     */
    public void finishActivity(Activity activity) {
        // remove() returns false for an activity not in the list, so an unknown activity is never
        // finished here. The finishing and destroyed checks stop a second finish() on an activity
        // that is already closing.
        if (activity != null && activityStack.remove(activity) && !activity.isFinishing()
                && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open instance of the class.
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes entries; iterating the list itself
        // would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 退出应用: finishes every activity, then ends the process.
     */
    public void AppExit() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        // The process is killed right after the finish requests, without waiting for the
        // activities to be destroyed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
