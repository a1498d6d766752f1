package com.fast.library.utils;

import android.content.Context;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hash keys: 32 lower-case hex digits of the MD5 of a text.
 */
public final class KeyUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private KeyUtils() {
    }

    /**
     * MD5 of the UTF-8 text as hex, e.g. "" gives "d41d8cd98f00b204e9800998ecf8427e". Null is
     * hashed as "".
     */
    public static String md5(String text) {
        return toHex(digest("MD5", text == null ? new byte[0] : text.getBytes(Charset.forName("UTF-8"))));
    }

    public static String getKey(String text) {
        return md5(text);
    }

    public static String generateKey(String text) {
        return md5(text);
    }

    /**
     * A key that stays the same for this app on every run and device: the MD5 of the package name.
     */
    public static String getKey(Context context) {
        return md5(context.getPackageName());
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
