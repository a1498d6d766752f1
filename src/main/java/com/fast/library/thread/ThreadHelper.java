/*
 * Lets code run work on the main thread, directly when already there and otherwise through one
 * lazily created TaskHandler on the main looper; runInBackground starts a new thread for each
 * call.
 */
package com.fast.library.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Desc:线程帮助类
 */

public class ThreadHelper {

    private static TaskHandler handler;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static TaskHandler getHandler() {
        if (handler == null) {
            synchronized (ThreadHelper.class) {
                if (handler == null) {
                    handler = new TaskHandler(Looper.getMainLooper(), 20);
                }
            }
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getHandler().enqueue(runnable);
        }
    }

    public static void runInBackground(final Runnable runnable) {
        if (runnable != null) {
            // Null runnables are ignored; each call starts its own thread.
            new Thread(runnable).start();
        }
    }
}
