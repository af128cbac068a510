/*
 * Checks three StringUtil predicates against sample strings: mobile numbers by prefix and length,
 * isContainEmptString on blank, symbol and mixed text, and isW on empty, punctuated and mixed
 * text.
 */
package com.midator.music.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void phoneNumbersBlankAndSpecialCharacters() {
        assertTrue(StringUtil.isMobileNO("13812345678"));
        // Eleven digits that start with 12 are rejected, and so are ten digits that start with
        // 138.
        assertFalse(StringUtil.isMobileNO("12812345678"));
        assertFalse(StringUtil.isMobileNO("1381234567"));

        assertTrue(StringUtil.isContainEmptString("   "));
        assertTrue(StringUtil.isContainEmptString("晴天#"));
        assertFalse(StringUtil.isContainEmptString("周杰伦 Jay 2"));

        assertFalse(StringUtil.isW(""));
        assertFalse(StringUtil.isW("歌词，歌词"));
        assertTrue(StringUtil.isW("歌词 lyric_1"));
    }
}
