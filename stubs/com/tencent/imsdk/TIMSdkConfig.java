package com.tencent.imsdk;

/** The stand-in writes no log and sends no crash report, so the settings are only taken. */
public class TIMSdkConfig {
    final int appId;

    public TIMSdkConfig(int appId) {
        this.appId = appId;
    }

    public TIMSdkConfig setLogLevel(TIMLogLevel logLevel) {
        return this;
    }

    public TIMSdkConfig enableLogPrint(boolean logPrint) {
        return this;
    }

    public TIMSdkConfig enableCrashReport(boolean crashReport) {
        return this;
    }
}
