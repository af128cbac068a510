package com.midator.music.client.result;

/** The third-party login reply: the same endpoint and shape as PhoneRegistResult. */
public class LoginCheckResult extends PhoneRegistResult {
}
