package com.ljy.devring.http;

/** The http settings; a change takes effect when HttpManager.refreshInstance() rebuilds the client. */
public class HttpConfig {
    private String mBaseUrl;

    public HttpConfig setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }
}
