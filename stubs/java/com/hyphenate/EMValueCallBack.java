// Stand-in for the Hyphenate (Easemob) chat SDK, not the real library.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
