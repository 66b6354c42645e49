// Small replacement for the JsBridge library (com.github.lzyzsd.jsbridge), not the real one.
package com.github.lzyzsd.jsbridge;

/** Java code the page can call by name; answers through the function. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
