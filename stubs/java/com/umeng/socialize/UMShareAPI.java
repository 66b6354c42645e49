// Stand-in for the Umeng social SDK (com.umeng.socialize), not the real library.
// There is no sign-in service behind it: every sign-in request answers "failed" through the
// listener; no account data is ever made up.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.view.UMFriendListener;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static final int ACTION_GET_FRIENDS = 3;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    /** One shared instance; it keeps no per-context state. */
    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** True when the platform's own phone app is installed. */
    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        try {
            activity.getPackageManager().getPackageInfo(media.getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(media, ACTION_AUTHORIZE, unavailable(media));
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(media, ACTION_GET_PROFILE, unavailable(media));
        }
    }

    public void getFriend(Activity activity, SHARE_MEDIA media, UMFriendListener listener) {
        if (listener != null) {
            listener.onError(media, ACTION_GET_FRIENDS, unavailable(media));
        }
    }

    /** No platform screen is ever started, so there is no result to pick up. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Throwable unavailable(SHARE_MEDIA media) {
        return new UnsupportedOperationException("sign-in with " + media + " is not available in this build");
    }
}
