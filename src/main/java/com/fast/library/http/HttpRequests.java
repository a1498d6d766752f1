/*
 * Static entry points that send GET and POST requests and cancel them. Each verb resolves a
 * timeout (taken from params in the three-argument forms) and passes everything to doRequest,
 * which starts a RequestTask. Cancellation goes to CallTaskManager by flag or to CallRegistry by
 * key.
 */
package com.fast.library.http;

import com.fast.library.http.callback.HttpCallback;
import com.fast.library.utils.StringUtils;

import okhttp3.Call;

public class HttpRequests {

    /**
     * params must be non-null here because its timeout is read before any url check.
     */
    public static void get(String url, RequestParams params, HttpCallback callback) {
        get(url, params, callback, params.getTimeout());
    }

    public static void get(String url, RequestParams params, HttpCallback callback, int timeout) {
        doRequest("GET", url, params, callback, timeout);
    }

    public static void post(String url, RequestParams params, HttpCallback callback) {
        post(url, params, callback, params.getTimeout());
    }

    public static void post(String url, RequestParams params, HttpCallback callback, int timeout) {
        doRequest("POST", url, params, callback, timeout);
    }

    /**
     * 取消全部请求
     *
     * @param cancelFlag
     */
    public static void cancelRequests(String cancelFlag) {
        CallTaskManager.getInstance().cancel(cancelFlag);
    }

    /**
     * 取消单个请求
     *
     * @param cancelKey
     */
    public static void cancelRequest(String cancelKey) {
        if (!StringUtils.isEmpty(cancelKey)) {
            Call call = CallRegistry.getInstance().getCall(cancelKey);
            if (call != null) {
                call.cancel();
            }
            // Removal is attempted whether or not a call was found for the key.
            CallRegistry.getInstance().removeCall(cancelKey);
        }
    }

    private static void doRequest(String type, String url, RequestParams params, HttpCallback callback, int timeout) {
        // An empty url is dropped silently and the callback is never told.
        if (!StringUtils.isEmpty(url)) {
            new RequestTask(type, url, params, callback, timeout).execute();
        }
    }
}
