package com.tencent.imsdk;

/**
 * Unlike the SDK's, only these three listeners can be set.
 */
public class TIMUserConfig {
    TIMConnListener connListener;
    TIMGroupEventListener groupEventListener;
    TIMUserStatusListener userStatusListener;

    public TIMUserConfig() {
    }

    protected TIMUserConfig(TIMUserConfig config) {
        connListener = config.connListener;
        groupEventListener = config.groupEventListener;
        userStatusListener = config.userStatusListener;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        connListener = listener;
        return this;
    }

    public TIMUserConfig setGroupEventListener(TIMGroupEventListener listener) {
        groupEventListener = listener;
        return this;
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
        return this;
    }
}
