/*
 * Stand-in for the feezu TimeSelector library's screen helper (not the original): getInstance(Context)
 * gives a helper for that context, whose getScreenWidth() returns the screen width in pixels. Only
 * the members this app calls are here.
 */
package org.feezu.liuli.timeselector.Utils;

import android.content.Context;

public class ScreenUtil {

    private final Context context;

    private ScreenUtil(Context context) {
        this.context = context;
    }

    public static ScreenUtil getInstance(Context context) {
        return new ScreenUtil(context);
    }

    /** Screen width in pixels. */
    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
