package com.melmelin.gtl.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * One shared async HTTP client for the plain GET calls outside Retrofit.
 */
public class HttpUtil {
    /**
     * A single client for the whole app. Handlers created on the main thread get their callbacks
     * there, so screens can touch views in onSuccess.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(url, params, handler);
    }

    public static void get(String url, AsyncHttpResponseHandler handler) {
        client.get(url, handler);
    }
}
