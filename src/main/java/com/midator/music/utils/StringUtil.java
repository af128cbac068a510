/*
 * Holds the regex checks for phone numbers and free text. isContainEmptString is simply the
 * negation of isW.
 */
package com.midator.music.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class StringUtil {

    /**
     * Matches exactly 11 digits. For example, 13812345678 passes, while 12812345678 (second digit
     * 2) and 138123456789 (12 digits) fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Letters, digits, underscore, CJK and inner spaces. Anything else counts as a special character.
     */
    private static final Pattern WORDS = Pattern.compile("^[\\w\\u4e00-\\u9fa5 ]+$");

    private StringUtil() {
    }

    /**
     * Mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * True when the text is blank or contains a special character.
     */
    public static boolean isContainEmptString(String str) {
        return !isW(str);
    }

    /**
     * True when the text is not blank and has no special character.
     */
    public static boolean isW(String str) {
        // The trim check rejects text made only of spaces, which the pattern alone would accept.
        // For example, "  " gives false.
        return str != null && str.trim().length() > 0 && WORDS.matcher(str).matches();
    }
}
