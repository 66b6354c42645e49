// Stand-in for the Hyphenate (Easemob) chat SDK, not the real library.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
