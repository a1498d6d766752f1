package com.syrarex.app.host;

import com.syrarex.app.EuropeApp;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * The app's Application for tests (robolectric.properties: application=). Robolectric makes a new
 * Application for every test method but keeps the app's classes loaded, so the caches a process
 * holds in static fields (preferences, the logged-in user, the language, the disk cache, the
 * event bus, timers, ...) would carry one test's state into the next. They are dropped here before
 * the app starts, as a new process would have them.
 */
public class TestEuropeApp extends EuropeApp {

    /** Class and static field, set back to null (a map is emptied, as its initializer will not run again). */
    private static final String[][] PROCESS_STATE = {
            {"com.fast.library.utils.SPUtils", "preferences"},
            {"com.fast.library.utils.SPUtils", "instances"},
            {"com.syrarex.app.config.helper.UserHelper", "sUserBean"},
            {"com.syrarex.app.ui.item.CountryItem", "sCountryItem"},
            {"com.fast.library.utils.DiskCache", "sInstance"},
            {"com.syrarex.app.update.CheckUpdate", "sCheckUpdate"},
            {"com.fast.library.ui.ToastManager", "sInstance"},
            {"com.fast.library.ui.ActivityManager", "sInstance"},
            {"com.fast.library.tools.TimerManager", "sInstance"},
            {"com.fast.library.http.CallTaskManager", "instance"},
            {"com.fast.library.http.CallTaskManager", "tasks"},
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
            {"com.bumptech.glide.Glide", "glide"}, // its disk cache lives in the app's cache folder
            {"com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper", "wrapper"},
    };

    @Override
    public void onCreate() {
        resetProcessState();
        super.onCreate();
    }

    static void resetProcessState() {
        for (String[] entry : PROCESS_STATE) {
            try {
                Field f = Class.forName(entry[0]).getDeclaredField(entry[1]);
                if (!Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object value = f.get(null);
                if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                } else if (!Modifier.isFinal(f.getModifiers())) {
                    f.set(null, null);
                }
            } catch (ClassNotFoundException | NoSuchFieldException e) {
                // not in this build (yet)
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            Class.forName("com.fast.frame.activity.ResultDispatcher").getMethod("clear")
                    .invoke(Class.forName("com.fast.frame.activity.ResultDispatcher").getMethod("getInstance").invoke(null));
        } catch (Exception ignored) {
            // not in this build
        }
    }
}
