package com.ljy.devring.http.support.body;

/** Bytes written so far of one upload's request body. */
public class ProgressInfo {
    private final long mId;
    private final long mCurrentBytes;
    private final long mContentLength;

    public ProgressInfo(long id, long currentBytes, long contentLength) {
        mId = id;
        mCurrentBytes = currentBytes;
        mContentLength = contentLength;
    }

    public long getId() {
        return mId;
    }

    public boolean isFinish() {
        return mCurrentBytes >= mContentLength;
    }
}
