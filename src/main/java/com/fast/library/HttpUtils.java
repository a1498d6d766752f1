package com.fast.library;

import com.fast.library.http.HttpRequests;
import com.fast.library.http.RequestParams;
import com.fast.library.http.callback.HttpCallback;

/**
 * Entry point for HTTP requests. params must not be null (its timeout is read); the callback runs
 * on the main thread.
 */
public final class HttpUtils {

    private HttpUtils() {
    }

    public static void get(String url, RequestParams params, HttpCallback callback) {
        HttpRequests.get(url, params, callback);
    }

    public static void post(String url, RequestParams params, HttpCallback callback) {
        HttpRequests.post(url, params, callback);
    }
}
