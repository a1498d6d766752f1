// Stand-in for Mob's com.mob.MobSDK: keeps the application context that the share stand-in
// (cn.sharesdk.framework) starts the target apps from.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context sContext;

    private MobSDK() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The context passed to init; null before init.
     */
    public static Context getContext() {
        return sContext;
    }
}
