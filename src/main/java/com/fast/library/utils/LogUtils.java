/*
 * error always writes to Log.e under the fixed tag, with the stack trace for a Throwable. print, d
 * and log check AppHolder.debug on every call and log at info, debug and verbose levels. debug
 * just forwards to d.
 */
package com.fast.library.utils;

import android.util.Log;

import com.fast.library.AppHolder;

/**
 * Logcat helpers. Errors are always logged; everything else only when AppHolder.debug is set.
 */
public final class LogUtils {

    private static final String TAG = "FastLibrary";

    private LogUtils() {
    }

    public static void error(String msg) {
        // String.valueOf lets a null message be logged as the text "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void print(String msg) {
        print(TAG, msg);
    }

    public static void print(String tag, String msg) {
        if (AppHolder.debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (AppHolder.debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        if (AppHolder.debug) {
            Log.v(tag, String.valueOf(msg));
        }
    }
}
