package com.fast.library.utils;

import android.content.Context;
import android.os.Build;

import com.fast.library.AppHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;

/**
 * Catches uncaught exceptions. When enabled, it writes a report (time, app version, device,
 * thread and stack trace) to getCrashDir()/getCrashFileName() and hands the file to uploadCrash,
 * then always passes the exception on to the handler that was installed before it.
 */
public abstract class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private boolean mInstalled;

    /**
     * A relative path is taken inside the app's external files folder (or its internal files
     * folder when there is no external storage).
     */
    public abstract String getCrashDir();

    public abstract String getCrashFileName();

    /**
     * False: exceptions go straight to the previous handler, and nothing is written.
     */
    public abstract boolean isEnabled();

    /**
     * Called on the crashing thread, just before the app dies, with the report file and the report
     * encrypted with AesUtils (password KeyUtils.getKey(context)).
     */
    public abstract void uploadCrash(File crashFile, String crashFileEncrypted);

    /**
     * Installs this handler as the default one; a second call does nothing. Needs AppHolder.init
     * first.
     */
    public synchronized void init() {
        if (mInstalled) {
            return;
        }
        mInstalled = true;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            if (isEnabled()) {
                handleCrash(thread, ex);
            }
        } catch (Throwable e) {
            LogUtils.error(e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    private void handleCrash(Thread thread, Throwable ex) throws Exception {
        Context context = AppHolder.getContext();
        String report = buildReport(thread, ex);
        File dir = new File(getCrashDir());
        if (!dir.isAbsolute()) {
            File base = context.getExternalFilesDir(null);
            dir = new File(base != null ? base : context.getFilesDir(), getCrashDir());
        }
        FileUtils.ensureDirectory(dir);
        File file = new File(dir, getCrashFileName());
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(report.getBytes(Charset.forName("UTF-8")));
        } catch (IOException e) {
            LogUtils.error(e);
        } finally {
            FileUtils.closeQuietly(out);
        }
        uploadCrash(file, AesUtils.encrypt(report, KeyUtils.getKey(context)));
    }

    private String buildReport(Thread thread, Throwable ex) {
        StringWriter stack = new StringWriter();
        PrintWriter writer = new PrintWriter(stack);
        ex.printStackTrace(writer);
        writer.flush();
        StringBuilder report = new StringBuilder();
        report.append("time: ").append(DateUtils.format("yyyy-MM-dd HH:mm:ss")).append('\n');
        report.append("app: ").append(ContextUtils.getVersionName())
                .append(" (").append(ContextUtils.getVersionCode()).append(")\n");
        report.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE)
                .append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        report.append("thread: ").append(thread.getName()).append("\n\n");
        report.append(stack);
        return report.toString();
    }
}
