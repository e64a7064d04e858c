package com.veldenia.app.util;

/**
 * Text lengths as the input limits count them: a Chinese (full-width) character is as wide as two
 * Latin ones.
 */
public class StringUtils {

    /** Width in half-width units: a full-width character counts 2, any other 1. */
    public static int nickLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0xFF ? 2 : 1;
        }
        return length;
    }

    /** Width in full-width units ("字"): a Chinese character counts 1, two Latin ones count 1. */
    public static int signTextLength(String text) {
        return (nickLength(text) + 1) / 2;
    }
}
