/*
 * Measures and deletes the app's cache directories: the internal cache, plus the external cache
 * only while external storage reports MEDIA_MOUNTED. getTotalCacheSize adds the two trees up
 * through the recursive getFolderSize and turns the byte count into text with getFormatSize.
 * clearAllCache removes both trees on a new background thread through the recursive deleteDir. It
 * then reports back on the UI thread through ClearCacheCallBack.
 */
package com.syrarex.app.config;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 本应用数据清除管理器
 */
public class CacheDataManager {
    /**
     * 获取缓存大小
     */
    public static String getTotalCacheSize(Context context) {
        // Stays empty if anything below throws, so callers get "" rather than an exception.
        String cacheSize = "";
        try {
            long cacheSizes = getFolderSize(context.getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheSizes += getFolderSize(context.getExternalCacheDir());
            }
            cacheSize = getFormatSize(cacheSizes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    /**
     * 清除缓存，异步
     */
    public static void clearAllCache(final Activity activity, final ClearCacheCallBack callBack) {
        // With no callback nothing is deleted at all; the method returns before the thread is
        // created.
        if (callBack == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // deleteDir's boolean result is ignored here, so the callback below fires even
                // when some files could not be removed.
                deleteDir(activity.getCacheDir());
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    deleteDir(activity.getExternalCacheDir());
                }
                // The callback is posted back to the UI thread so the listener may update views
                // directly.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.clearCacheFinish();
                    }
                });
            }
        }).start();
    }

    /**
     * Depth-first: every child is deleted before its parent, because File.delete fails on a
     * non-empty directory. The first child that fails stops the walk and returns false, leaving
     * the rest in place. A plain file is deleted directly, and null returns false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * 获取文件夹大小（字节）
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles returns null for a plain file or an unreadable directory. The loop then
            // throws, the catch swallows it, and the size counted so far is returned (0 for a
            // plain file).
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size += getFolderSize(fileList[i]);
                } else {
                    size += fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 once per unit and uses the first unit whose value is at least 1. For
     * example, 1536 bytes is 1.5 KB, which gives "1.50KB". Anything under 1024 is printed as the
     * raw double, e.g. "512.0Byte".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "" + size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building the BigDecimal from Double.toString keeps the short decimal form. HALF_UP
            // then rounds to two places, e.g. 1.005 becomes 1.01.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Reached only from 1024 GB upward.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * Implemented by callers of clearAllCache and invoked once on the UI thread after deletion.
     */
    public interface ClearCacheCallBack {
        void clearCacheFinish();
    }
}
