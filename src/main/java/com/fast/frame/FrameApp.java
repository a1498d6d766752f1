/*
 * Application base that enables multidex, initializes the app holder with the debug flag, installs
 * an HTTP config from an overridable builder and starts the crash reporter.
 */
package com.fast.frame;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.fast.library.AppHolder;
import com.fast.library.http.HttpConfig;

public class FrameApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before classes in secondary dex files are loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppHolder.init(this, setDebug());
        HttpConfig.Builder builder = setHttpBuilder();
        // A subclass whose setHttpBuilder returns null skips HTTP setup.
        if (builder != null)
            builder.build().install();
        CrashReporter.getInstance().init();
    }

    protected HttpConfig.Builder setHttpBuilder() {
        HttpConfig.Builder builder = new HttpConfig.Builder();
        builder.setFollowRedirects(setDebug());
        return builder;
    }

    protected boolean setDebug() {
        return true;
    }
}
