// Stand-in for the Umeng social SDK (com.umeng.socialize), not the real library.
package com.umeng.socialize.media;

import android.content.Context;

/** An image attached to a share: a drawable resource or an image URL. Only held, never sent. */
public class UMImage {
    private final int resourceId;
    private final String url;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resourceId = 0;
        this.url = url;
    }

    @Override
    public String toString() {
        return url != null ? url : "resource:" + resourceId;
    }
}
