/*
 * Eagerly created singleton crash handler that names crash files by timestamp in the crash storage
 * directory and reports itself as disabled.
 */
package com.fast.frame;

import com.fast.library.utils.CrashHandler;
import com.fast.library.utils.DateUtils;
import com.fast.library.utils.StorageUtils;

import java.io.File;

public class CrashReporter extends CrashHandler {

    public static CrashReporter getInstance() {
        return sInstance;
    }


    private static CrashReporter sInstance = new CrashReporter();


    @Override
    public String getCrashDir() {
        return StorageUtils.Dirs.CRASH;
    }

    @Override
    public String getCrashFileName() {
        // The pattern stops at seconds, so two crashes in the same second get the same file name.
        return "crash_" + DateUtils.getCurrentTime("yyyyMMddHHmmss") + ".txt";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void uploadCrash(File crashFile, String crashFileEncrypted) {

    }
}
