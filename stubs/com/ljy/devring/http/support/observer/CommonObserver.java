package com.ljy.devring.http.support.observer;

import com.ljy.devring.http.support.throwable.HttpThrowable;

/** Receives the result of HttpManager.commonRequest on the main thread. */
public abstract class CommonObserver<T> {
    public abstract void onResult(T result);

    public abstract void onError(HttpThrowable throwable);
}
