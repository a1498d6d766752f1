package com.fast.library;

import com.fast.library.http.HttpRequests;

/**
 * Cancels the request last started under a task key.
 */
public final class RequestManager {

    private RequestManager() {
    }

    /**
     * Cancels the OkHttp call registered under key; its callbacks are then skipped. A finished
     * request or an unknown key does nothing.
     */
    public static void cancelRequest(String key) {
        HttpRequests.cancelRequest(key);
    }
}
