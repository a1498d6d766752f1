package com.fast.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting with one app-wide time zone and locale (the device defaults unless set).
 * A long time is in milliseconds, an int time in seconds, as the server sends it.
 */
public final class DateUtils {

    private static TimeZone sTimeZone = TimeZone.getDefault();
    private static Locale sLocale = Locale.getDefault();

    private DateUtils() {
    }

    public static void setTimeZone(TimeZone timeZone) {
        if (timeZone != null) {
            sTimeZone = timeZone;
        }
    }

    public static void setLocale(Locale locale) {
        if (locale != null) {
            sLocale = locale;
        }
    }

    private static SimpleDateFormat createFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, sLocale);
        format.setTimeZone(sTimeZone);
        return format;
    }

    /**
     * Formats epoch milliseconds.
     */
    public static String format(long millis, String pattern) {
        return createFormat(pattern).format(new Date(millis));
    }

    /**
     * Formats epoch seconds, e.g. 1500000000 with "yyyy-MM-dd" gives "2017-07-14" in UTC.
     */
    public static String format(int seconds, String pattern) {
        return format(seconds * 1000L, pattern);
    }

    /**
     * Formats the current time.
     */
    public static String format(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String currentTime(String pattern) {
        return format(pattern);
    }

    public static String getCurrentTime(String pattern) {
        return format(pattern);
    }

    /**
     * Parses text written in pattern; null when it does not match.
     */
    public static Date parseDate(String date, String pattern) {
        if (StringUtils.isEmpty(date)) {
            return null;
        }
        try {
            return createFormat(pattern).parse(date);
        } catch (ParseException e) {
            LogUtils.error(e);
            return null;
        }
    }

    /**
     * Rewrites a date from one pattern to another, e.g. "20180102" from "yyyyMMdd" to "dd/MM"
     * gives "02/01". Text that does not match fromPattern gives "".
     */
    public static String convertDate(String date, String fromPattern, String toPattern) {
        Date parsed = parseDate(date, fromPattern);
        return parsed == null ? "" : createFormat(toPattern).format(parsed);
    }
}
