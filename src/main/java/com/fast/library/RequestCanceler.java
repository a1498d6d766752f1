package com.fast.library;

import com.fast.library.http.HttpRequests;

/**
 * Cancels requests by task key.
 */
public final class RequestCanceler {

    private RequestCanceler() {
    }

    /**
     * Cancels every request started under taskKey (see HttpTaskManager.cancel). Requests sent
     * without a task key are not reached.
     */
    public static void cancel(String taskKey) {
        if (taskKey != null) {
            HttpRequests.cancelRequests(taskKey);
        }
    }
}
