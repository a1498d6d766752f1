/*
 * Stand-in for the feezu TimeSelector library's screen helper (not the original; "a.b" is the
 * obfuscated name the app uses): a(Context) gives a helper for that context, whose a() returns the
 * screen width in pixels. Only the members this app calls are here.
 */
package org.feezu.liuli.timeselector.a;

import android.content.Context;

public class b {

    private final Context context;

    private b(Context context) {
        this.context = context;
    }

    public static b a(Context context) {
        return new b(context);
    }

    /** Screen width in pixels. */
    public int a() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
