package com.fast.library.tools;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One shared daemon Timer for delayed background tasks. Tasks run on the timer thread, not on the
 * main thread.
 */
public final class TimerManager {

    private static volatile TimerManager sInstance;
    private final Timer mTimer = new Timer("TimerManager", true);

    private TimerManager() {
    }

    public static TimerManager getInstance() {
        if (sInstance == null) {
            synchronized (TimerManager.class) {
                if (sInstance == null) {
                    sInstance = new TimerManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Runs task once after delay milliseconds.
     */
    public void schedule(TimerTask task, long delay) {
        mTimer.schedule(task, delay);
    }
}
