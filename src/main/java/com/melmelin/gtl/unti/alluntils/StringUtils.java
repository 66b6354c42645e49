/*
 * isEmpty treats null like an empty sequence. isEquals counts two nulls as equal and otherwise
 * compares content.
 */
package com.melmelin.gtl.unti.alluntils;

/**
 * Null-safe string checks.
 */
public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
