// Stand-in for the Umeng social SDK (com.umeng.socialize), not the real library.
package com.umeng.socialize.view;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/** Outcome of a friend-list request. The stand-in only ever calls onError. */
public interface UMFriendListener {
    void onComplete(SHARE_MEDIA share_media, int action, Map<String, Object> data);

    void onError(SHARE_MEDIA share_media, int action, Throwable throwable);

    void onCancel(SHARE_MEDIA share_media, int action);
}
