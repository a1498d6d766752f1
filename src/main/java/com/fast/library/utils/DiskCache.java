package com.fast.library.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Small text cache in files under the app's cache folder ("DiskCache"), one file per key. An
 * entry can carry a lifetime; once it has passed, the entry reads as missing and its file is
 * deleted.
 */
public final class DiskCache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static DiskCache sInstance;

    private final File mDir;

    private DiskCache(File dir) {
        mDir = dir;
    }

    public static synchronized DiskCache get(Context context) {
        if (sInstance == null) {
            sInstance = new DiskCache(new File(context.getCacheDir(), "DiskCache"));
        }
        return sInstance;
    }

    private File fileOf(String key) {
        return new File(mDir, KeyUtils.md5(key));
    }

    /**
     * Stores value under key for saveTime seconds (0 or less: no limit). A null value removes the
     * entry.
     */
    public synchronized void put(String key, String value, int saveTime) {
        File file = fileOf(key);
        if (value == null) {
            file.delete();
            return;
        }
        if (!FileUtils.ensureDirectory(mDir)) {
            LogUtils.error("DiskCache: cannot create " + mDir);
            return;
        }
        long expiry = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0L;
        Writer writer = null;
        boolean failed = false;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), UTF_8);
            writer.write(expiry + "\n");
            writer.write(value);
            writer.close();
        } catch (IOException e) {
            LogUtils.error(e);
            failed = true;
        } finally {
            FileUtils.closeQuietly(writer);
            if (failed) {
                file.delete();
            }
        }
    }

    /**
     * The value stored under key, or null when there is none or its lifetime has passed.
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        boolean expired = false;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), UTF_8));
            String header = reader.readLine();
            long expiry = header == null ? -1L : Long.parseLong(header.trim());
            if (expiry < 0 || (expiry > 0 && System.currentTimeMillis() > expiry)) {
                expired = true;
                return null;
            }
            StringBuilder value = new StringBuilder();
            char[] buffer = new char[1024];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                value.append(buffer, 0, read);
            }
            return value.toString();
        } catch (IOException | NumberFormatException e) {
            LogUtils.error(e);
            expired = true;
            return null;
        } finally {
            FileUtils.closeQuietly(reader);
            if (expired) {
                file.delete();
            }
        }
    }
}
