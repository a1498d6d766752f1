package com.fast.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fast.library.AppHolder;

/**
 * Network state of the device.
 */
public final class NetUtils {

    private NetUtils() {
    }

    /**
     * True when some network is connected (not necessarily reaching the internet).
     */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppHolder.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }
}
