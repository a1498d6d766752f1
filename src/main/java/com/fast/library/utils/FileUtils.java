package com.fast.library.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * File helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Tells whether the file is of the given type ("png", "jpg" or "jpeg", "gif", "bmp", "webp"),
     * by its first bytes, so the name does not matter. Other types are judged by the file name's
     * extension. A missing file is never of any type.
     */
    public static boolean isFileType(File file, String type) {
        if (file == null || !file.isFile() || StringUtils.isEmpty(type)) {
            return false;
        }
        String t = type.toLowerCase(Locale.US);
        if (t.startsWith(".")) {
            t = t.substring(1);
        }
        byte[] head = readHead(file, 12);
        switch (t) {
            case "png":
                return startsWith(head, 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A);
            case "jpg":
            case "jpeg":
                return startsWith(head, 0xFF, 0xD8, 0xFF);
            case "gif":
                return startsWith(head, 'G', 'I', 'F', '8');
            case "bmp":
                return startsWith(head, 'B', 'M');
            case "webp":
                return startsWith(head, 'R', 'I', 'F', 'F') && head.length >= 12
                        && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P';
            default:
                return file.getName().toLowerCase(Locale.US).endsWith("." + t);
        }
    }

    private static boolean startsWith(byte[] data, int... prefix) {
        if (data.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if ((data[i] & 0xFF) != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    private static byte[] readHead(File file, int size) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[size];
            int count = 0;
            int read;
            while (count < size && (read = in.read(buffer, count, size - count)) != -1) {
                count += read;
            }
            byte[] head = new byte[count];
            System.arraycopy(buffer, 0, head, 0, count);
            return head;
        } catch (IOException e) {
            LogUtils.error(e);
            return new byte[0];
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Creates the directory and its parents when missing. True when it exists afterwards.
     */
    public static boolean ensureDirectory(File dir) {
        if (dir == null) {
            return false;
        }
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Closes without throwing; null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
