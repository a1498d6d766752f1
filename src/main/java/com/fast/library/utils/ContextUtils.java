package com.fast.library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fast.library.AppHolder;

/**
 * The application context and this app's package information.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static Context getContext() {
        return AppHolder.getContext();
    }

    private static PackageInfo getPackageInfo() {
        try {
            Context context = getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(e);
            return null;
        }
    }

    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /**
     * The app's versionCode, or 0 when it cannot be read.
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    /**
     * Identifies this client build as "packageName/versionName(versionCode)", e.g.
     * "com.example.app/1.2.0(12)".
     */
    public static String getClientInfo() {
        return getContext().getPackageName() + "/" + getVersionName() + "(" + getVersionCode() + ")";
    }
}
