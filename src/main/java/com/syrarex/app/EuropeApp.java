/*
 * Supplies the app-specific answers that CommonApp asks for through overrides: the tab indicator
 * colour, the debug flag, the API response processor and the start-up work in onInit.
 */
package com.syrarex.app;

import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.mob.MobShare;
import com.syrarex.app.jpush.JPushHelper;
import com.syrarex.app.request.EuropeResponse;
import com.syrarex.app.ui.loadsir.EmptyCallback;
import com.syrarex.app.ui.loadsir.LoadingCallback;
import com.syrarex.app.ui.loadsir.NetErrorCallback;
import com.syrarex.app.ui.loadsir.SimpleEmptyCallback;
import com.syrarex.app.ui.loadsir.SimpleNetErrorCallback;
import com.caltabex.common.CommonApp;
import com.caltabex.common.request.ApiResponse;
import com.fast.library.utils.ViewUtils;
import com.kingja.loadsir.core.LoadSir;

/**
 * The app's Application: installs the API response processor and starts what the app offers
 * (time zone and locale, the LoadSir state views, push and sharing).
 */
public class EuropeApp extends CommonApp {

    @Override
    public int setIndicatorColor() {
        return ViewUtils.getColor(R.color.app);
    }

    @Override
    protected void onInit() {
        XUtils.init();
        // commit makes this builder the default LoadSir, so any screen registered with LoadSir
        // later can switch among these five state callbacks without listing them again.
        LoadSir.beginBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new NetErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new SimpleNetErrorCallback())
                .addCallback(new SimpleEmptyCallback())
                .commit();
        JPushHelper.init(this);
        MobShare.init(this);
    }

    @Override
    protected boolean isAppDebug() {
        // Taken from the generated BuildConfig, so the flag is fixed when the app is built and
        // does not change at runtime.
        return BuildConfig.AppDebug;
    }

    @Override
    protected ApiResponse registerApiProcessor() {
        return new EuropeResponse();
    }
}
