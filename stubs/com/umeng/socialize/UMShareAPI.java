package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * PLAIN STAND-IN for Umeng's social sign-in: no WeChat or QQ app or service can be reached here. A sign-in answers
 * a third-party profile derived from the platform (and its configured app id), always the same for the same input.
 */
public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The real SDK reads the platform app's answer here; no platform app runs, so none arrives. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Answers the profile on the main thread: openid, unionid, name, gender ("男"/"女") and iconurl. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        // The activity is unused and nothing is launched, so onCancel and onError never come,
        // whereas Umeng opens the platform's app or page for the user to authorize.
        listener.onStart(platform);
        String openid = digest(platform.name() + ":" + PlatformConfig.APP_IDS.get(platform));
        final Map<String, String> info = new HashMap<>();
        info.put("openid", openid);
        info.put("unionid", digest(platform.name()));
        info.put("name", platform + "用户" + openid.substring(0, 6));
        info.put("gender", openid.charAt(0) % 2 == 0 ? "男" : "女");
        info.put("iconurl", "https://avatar.social.example/" + openid + ".png");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, info);
            }
        });
    }

    private static String digest(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, d)).substring(0, 28);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
