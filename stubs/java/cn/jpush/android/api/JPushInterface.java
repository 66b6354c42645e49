// Stand-in for the JPush push SDK (cn.jpush), not the real library. No push service is reached,
// so no notification ever arrives; init/resume/stop have nothing to start or stop.
package cn.jpush.android.api;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.UUID;

public class JPushInterface {
    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    /** A stable id derived from the app's package name (the same on every call and run). */
    public static String getRegistrationID(Context context) {
        byte[] seed = ("jpush-stand-in:" + context.getPackageName()).getBytes(Charset.forName("UTF-8"));
        // Made locally; JPush's server assigns the real one.
        return UUID.nameUUIDFromBytes(seed).toString().replace("-", "");
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }
}
