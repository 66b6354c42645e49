/*
 * Two nulls count as equal; otherwise a's equals decides.
 */
package com.melmelin.gtl.unti.alluntils;

/**
 * Null-safe object comparison.
 */
public class ObjectUtils {
    public static boolean isEquals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
