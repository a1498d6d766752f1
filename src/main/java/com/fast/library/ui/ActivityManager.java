package com.fast.library.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every living activity of the app, in creation order. AppHolder fills it through the
 * activity lifecycle callbacks.
 */
public final class ActivityManager {

    private static volatile ActivityManager sInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every tracked activity that is not already finishing and empties the list.
     */
    public synchronized void finishAll() {
        List<Activity> activities = new ArrayList<>(mActivities);
        mActivities.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
