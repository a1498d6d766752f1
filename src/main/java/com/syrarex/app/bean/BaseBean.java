package com.syrarex.app.bean;

import com.syrarex.app.config.helper.SpHelper;

/**
 * Base of the beans the app keeps in its preferences. Each class has one stored copy, saved as
 * JSON under its class name in SpHelper's default file, so get returns the last one saved.
 */
public class BaseBean {

    /**
     * The stored copy of the class, or null when none has been saved (or it was removed).
     */
    public static <T extends BaseBean> T get(Class<T> clazz) {
        return SpHelper.get().readModel(getKey(clazz), clazz);
    }

    /**
     * Drops the stored copy of each given class.
     */
    @SafeVarargs
    public static void remove(Class<? extends BaseBean>... classes) {
        for (Class<? extends BaseBean> clazz : classes) {
            SpHelper.get().getSp().remove(getKey(clazz));
        }
    }

    /**
     * Stores this bean as the copy of its class, replacing the one saved before.
     */
    public void save() {
        SpHelper.get().saveModel(getKey(getClass()), this);
    }

    /**
     * Drops the stored copy of this bean's class.
     */
    public void delete() {
        SpHelper.get().getSp().remove(getKey(getClass()));
    }

    private static String getKey(Class<?> clazz) {
        return clazz.getName();
    }
}
