// Stand-in for the Mob SMS verification SDK (cn.smssdk), not the real library.
// No SMS is sent: the request is only logged.
package cn.smssdk;

import android.util.Log;

public class SMSSDK {
    private static final String TAG = "SMSSDK-stand-in";

    private SMSSDK() {
    }

    /**
     * The real SDK reports the outcome to registered event handlers; this stub reports nothing, so
     * no result ever arrives.
     */
    public static void getVerificationCode(String country, String phone) {
        Log.i(TAG, "verification code requested for +" + country + " " + phone + " (not sent: no SMS service)");
    }

    /** No event handlers can be registered with the stand-in, so there is nothing to remove. */
    public static void unregisterAllEventHandler() {
    }
}
