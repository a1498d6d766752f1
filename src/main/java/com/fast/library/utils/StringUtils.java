package com.fast.library.utils;

import android.util.Patterns;

/**
 * Null-safe string checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null or a zero-length text. Whitespace counts as text.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * True when the text holds at least one non-whitespace character.
     */
    public static boolean hasText(CharSequence str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the characters of both texts. Two nulls are equal; null never equals a text.
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.length() != b.length()) {
            return false;
        }
        return a.toString().equals(b.toString());
    }

    /**
     * Same as equals.
     */
    public static boolean isEqual(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    /**
     * Same as equals.
     */
    public static boolean isEquals(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    /**
     * True for a web address, with or without the scheme, such as "www.example.com" or
     * "https://example.com/a". Surrounding whitespace is ignored.
     */
    public static boolean isValidUrl(String url) {
        return hasText(url) && Patterns.WEB_URL.matcher(url.trim()).matches();
    }
}
