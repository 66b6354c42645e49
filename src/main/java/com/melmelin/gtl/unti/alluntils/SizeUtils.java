/*
 * Byte counts for a kilobyte, megabyte and gigabyte, built as powers of two; the class cannot be
 * instantiated.
 */
package com.melmelin.gtl.unti.alluntils;

public class SizeUtils {
    public final static long KB_2_BYTE = 1 << 10;
    public final static long MB_2_BYTE = 1 << 20;
    public final static long GB_2_BYTE = 1 << 30;

    private SizeUtils() {
        /* cannot be instantiated */
        throw new AssertionError();
    }
}
