package com.tencent.imsdk;

public enum TIMLogLevel {
    /**
     * The SDK has more levels than ERROR.
     */
    ERROR
}
