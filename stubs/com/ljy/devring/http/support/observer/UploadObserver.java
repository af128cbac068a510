package com.ljy.devring.http.support.observer;

import com.ljy.devring.http.support.body.ProgressInfo;
import com.ljy.devring.http.support.throwable.HttpThrowable;

/** Receives an upload's progress and result on the main thread; the progress is that of requests to uploadUrl. */
public abstract class UploadObserver<T> {
    private final String mUploadUrl;

    public UploadObserver(String uploadUrl) {
        mUploadUrl = uploadUrl;
    }

    public String getUploadUrl() {
        return mUploadUrl;
    }

    public abstract void onResult(T result);

    public abstract void onError(long progressId, HttpThrowable throwable);

    public abstract void onProgress(ProgressInfo progressInfo);
}
