// Stand-in for the Umeng social SDK (com.umeng.socialize), not the real library.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Outcome of a ShareAction. The stand-in only ever calls onError or onCancel. */
public interface UMShareListener {
    void onResult(SHARE_MEDIA share_media);

    void onError(SHARE_MEDIA share_media, Throwable throwable);

    void onCancel(SHARE_MEDIA share_media);
}
