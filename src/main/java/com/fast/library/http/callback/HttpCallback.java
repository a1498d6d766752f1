package com.fast.library.http.callback;

import com.fast.library.http.HttpResult;

/**
 * Receives the stages of one request, all on the main thread: onStart, then onProgress while a
 * multipart body uploads, then either onHttpSuccess (a 2xx response) or onError, then onFinish.
 * A cancelled request gets no further calls.
 */
public abstract class HttpCallback {

    public void onStart() {
    }

    /**
     * @param progress     percent of the body written, 0..100
     * @param networkSpeed bytes per second so far
     * @param done         true on the last write
     */
    public void onProgress(int progress, long networkSpeed, boolean done) {
    }

    /**
     * A 2xx response; result holds the status code, headers and body text.
     */
    public abstract void onHttpSuccess(HttpResult result);

    /**
     * errorCode is the HTTP status of a non-2xx response, or one of RequestTask's ERROR_ codes.
     */
    public abstract void onError(int errorCode, String errorMsg);

    public void onFinish() {
    }
}
