// Stand-in for the Umeng social SDK (com.umeng.socialize), not the real library.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {
    private OauthHelper() {
    }

    /** The stand-in never signs anyone in, so it never holds a token. */
    public static boolean isAuthenticatedAndTokenNotExpired(Context context, SHARE_MEDIA media) {
        return false;
    }
}
