package com.melmelin.gtl;

import android.os.Looper;

import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

/**
 * The stand-in backend for the tests: started once on a free loopback port, before the app reads
 * its address setting.
 */
public final class Backend {
    /**
     * Port 0 lets the system pick a free port.
     */
    public static final BackendServer server = BackendServer.start(0);

    static {
        // Runs once, when the class loads. It must come before WPConfig is first read, because its
        // static final fields keep the value seen at that moment.
        System.setProperty("gtl.server", "http://127.0.0.1:" + server.port());
    }

    private Backend() {
    }

    /** Runs the main looper until the condition holds, as replies land there. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 s. Each pass drains the main looper, then sleeps 20 ms before checking
        // again.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
