package com.fast.library.utils;

/**
 * Content hashes of objects, for telling whether data has changed.
 */
public final class HashUtils {

    private HashUtils() {
    }

    /**
     * MD5 (hex) of the object's Gson JSON, so two objects with equal fields give the same hash.
     */
    public static String digest(Object data) {
        return KeyUtils.md5(JsonUtils.toJson(data));
    }
}
