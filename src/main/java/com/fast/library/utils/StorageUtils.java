package com.fast.library.utils;

import android.os.Environment;

import java.io.File;

public class StorageUtils {
    /**
     * Folder names; a relative name is resolved inside the app's own files folder by its user.
     */
    public static final class Dirs {
        public static final String CRASH = "crash";
    }

    /**
     * 获取外部存储根目录
     */
    public static File getExternalDir() {
        // Returns the primary external storage root without checking its mount state.
        return Environment.getExternalStorageDirectory();
    }
}
