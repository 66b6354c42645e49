/*
 * Passes the given string to PLOG.kLog().d as a debug log entry.
 */
package com.melmelin.gtl.unti;

public class LogUtil {
    public static void showLog(String s){
        PLOG.kLog().d(s);
    }
}
