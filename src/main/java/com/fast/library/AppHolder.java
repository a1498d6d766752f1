package com.fast.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.fast.library.ui.ActivityManager;

import java.lang.ref.WeakReference;

/**
 * Holds the application, the debug flag and the activity currently in front. init must run first,
 * from Application.onCreate.
 */
public final class AppHolder {

    /**
     * Set by init; read by HttpConfig and LogUtils.
     */
    public static boolean debug;

    private static Application sApplication;
    private static WeakReference<Activity> sCurrentActivity;

    private AppHolder() {
    }

    /**
     * Keeps the application and starts tracking activities: the last created or resumed one is the
     * current activity, and every living activity is kept in ActivityManager until it is destroyed.
     */
    public static void init(Application application, boolean isDebug) {
        sApplication = application;
        debug = isDebug;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityManager.getInstance().addActivity(activity);
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityManager.getInstance().removeActivity(activity);
                if (getCurrentActivity() == activity) {
                    sCurrentActivity = null;
                }
            }
        });
    }

    private static void setCurrentActivity(Activity activity) {
        sCurrentActivity = new WeakReference<>(activity);
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * The application context, so it is safe to keep in long-lived objects.
     */
    public static Context getContext() {
        return sApplication.getApplicationContext();
    }

    /**
     * The activity last created or resumed, or null when none is alive.
     */
    public static Activity getCurrentActivity() {
        return sCurrentActivity != null ? sCurrentActivity.get() : null;
    }
}
