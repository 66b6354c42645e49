// Small replacement for the JsBridge library (com.github.lzyzsd.jsbridge), not the real one.
package com.github.lzyzsd.jsbridge;

/** Carries a handler's answer back to the page. */
public interface CallBackFunction {
    void onCallBack(String data);
}
