package com.fast.library;

import com.fast.library.http.HttpRequests;

/**
 * Cancels every request started under a task key, e.g. when the screen that owns the key closes.
 */
public final class HttpTaskManager {

    private HttpTaskManager() {
    }

    /**
     * Unknown or empty keys do nothing.
     */
    public static void cancel(String taskKey) {
        if (taskKey != null) {
            HttpRequests.cancelRequests(taskKey);
        }
    }
}
