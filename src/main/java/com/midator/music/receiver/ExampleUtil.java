package com.midator.music.receiver;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class ExampleUtil {

    // JPush accepts letters, digits, CJK and _!@#$&*+=.| in tags and aliases
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    public static boolean isValidTagAndAlias(String s) {
        return !TextUtils.isEmpty(s) && TAG_ALIAS.matcher(s).matches();
    }
}
