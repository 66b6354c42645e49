package com.melmelin.gtl.unti;

import android.util.Log;

/**
 * The app's two loggers: kLog for network and framework output, jLog for screen code.
 */
public class PLOG {
    /**
     * Two fixed tags, so the log output of each part can be filtered on its own.
     */
    private static final PLOG K = new PLOG("gtl-k");
    private static final PLOG J = new PLOG("gtl-j");
    private final String tag;

    private PLOG(String tag) {
        this.tag = tag;
    }

    public static PLOG kLog() {
        return K;
    }

    public static PLOG jLog() {
        return J;
    }

    public void i(Object msg) {
        // String.valueOf logs a null message as the text "null" instead of passing null on.
        Log.i(tag, String.valueOf(msg));
    }

    public void d(Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void e(Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
