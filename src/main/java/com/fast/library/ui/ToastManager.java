/*
 * show and showShort all funnel into the private show, which drops empty text and then calls
 * showNow at once on the main thread or posts it there through a main-looper handler. showNow
 * cancels the held toast before making and showing a new one.
 */
package com.fast.library.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.fast.library.AppHolder;

/**
 * Shows toasts from any thread. One toast is reused, so a new message replaces the one on screen
 * instead of queueing behind it.
 */
public final class ToastManager {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ToastManager sInstance;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read and written only in showNow, which always runs on the main thread, so it needs no lock.
     */
    private Toast mToast;

    private ToastManager() {
    }

    public static ToastManager getInstance() {
        if (sInstance == null) {
            synchronized (ToastManager.class) {
                if (sInstance == null) {
                    sInstance = new ToastManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Shows the message for the long duration. Empty messages are ignored.
     */
    public void show(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public void showShort(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public void showShort(int resId) {
        showShort(AppHolder.getContext().getString(resId));
    }

    private void show(final String message, final int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Every other thread posts the call, so the toast is only ever touched on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(message, duration);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNow(message, duration);
                }
            });
        }
    }

    private void showNow(String message, int duration) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(AppHolder.getContext(), message, duration);
        mToast.show();
    }
}
