// Small replacement for the JsBridge library (com.github.lzyzsd.jsbridge), not the real one.
// A WebView whose Java handlers sit in a map. The page reaches them through the JavaScript object
// window.WebViewJavascriptBridge:
//   callHandler(name, data, callbackName)  runs the handler registered under name (else the default)
//   send(data, callbackName)               runs the default handler
// A handler's answer is passed to the page function named callbackName (if any) as one string.
// Handlers run on the main thread.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // The real JsBridge reaches the page through a URL scheme and injected script, with page
        // functions as callbacks; this stub uses a JavaScript interface and callback names.
        addJavascriptInterface(new PageEntry(), "WebViewJavascriptBridge");
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        synchronized (handlers) {
            if (handler == null) {
                handlers.remove(handlerName);
            } else {
                handlers.put(handlerName, handler);
            }
        }
    }

    private void dispatch(final String handlerName, final String data, final String callbackName) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler;
                synchronized (handlers) {
                    handler = handlerName == null ? null : handlers.get(handlerName);
                }
                if (handler == null) {
                    handler = defaultHandler;
                }
                if (handler != null) {
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String reply) {
                            answerPage(callbackName, reply);
                        }
                    });
                }
            }
        });
    }

    private void answerPage(String callbackName, String reply) {
        if (callbackName == null || !callbackName.matches("[A-Za-z_$][A-Za-z0-9_$.]*")) {
            return;
        }
        final String script = "if (typeof " + callbackName + " === 'function') { " + callbackName + "("
                + JSONObject.quote(reply == null ? "" : reply) + "); }";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    /** The object the page sees as window.WebViewJavascriptBridge. */
    public class PageEntry {
        @JavascriptInterface
        public void callHandler(String handlerName, String data, String callbackName) {
            dispatch(handlerName, data, callbackName);
        }

        @JavascriptInterface
        public void send(String data, String callbackName) {
            dispatch(null, data, callbackName);
        }
    }
}
