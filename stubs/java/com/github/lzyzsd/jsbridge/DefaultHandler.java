// Small replacement for the JsBridge library (com.github.lzyzsd.jsbridge), not the real one.
package com.github.lzyzsd.jsbridge;

/** Answers calls no registered handler takes, with an empty reply. */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            // The real library's DefaultHandler answers with a fixed text; this one answers with
            // an empty string.
            function.onCallBack("");
        }
    }
}
