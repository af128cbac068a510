/*
 * Maps each thread mode to the RxJava scheduler on which subscriber methods run.
 */
package com.midator.music.bus.rxbus.support;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public enum ThreadMode {
    /** Android main thread. */
    MAIN_THREAD;

    /**
     * Package-private; EventComposite uses it when delivering events.
     */
    Scheduler scheduler() {
        return AndroidSchedulers.mainThread();
    }
}
