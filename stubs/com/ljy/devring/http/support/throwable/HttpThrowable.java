package com.ljy.devring.http.support.throwable;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/** A failed request, with a message fit to show the user. */
public class HttpThrowable extends Exception {
    public final String message;

    public HttpThrowable(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
    }

    public static HttpThrowable of(Throwable e) {
        if (e instanceof HttpThrowable) return (HttpThrowable) e;
        String msg;
        if (e instanceof HttpException) {
            msg = "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException) {
            msg = "数据解析错误";
        } else if (e instanceof IOException) {
            msg = "网络连接失败";
        } else {
            msg = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        return new HttpThrowable(msg, e);
    }
}
