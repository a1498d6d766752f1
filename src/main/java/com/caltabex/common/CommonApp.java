/*
 * Application base that registers itself as the process-wide instance, configures the HTTP client,
 * and installs the subclass's response processor into ApiClient before calling the subclass's
 * onInit.
 */
package com.caltabex.common;

import com.caltabex.common.request.ApiClient;
import com.caltabex.common.request.ApiResponse;
import com.fast.frame.FrameApp;
import com.fast.library.http.HttpConfig;

public abstract class CommonApp extends FrameApp {

    private static CommonApp sApp;

    public static CommonApp getInstance() {
        return sApp;
    }


    @Override
   protected HttpConfig.Builder setHttpBuilder(){
        HttpConfig.Builder builder = new HttpConfig.Builder();
        builder.setFollowSslRedirects(true);
        // Plain redirects are followed only when isAppDebug returns true, while SSL redirects are
        // always followed.
        builder.setFollowRedirects(isAppDebug());
        return builder;
    }
    @Override
    public void onCreate() {
        // sApp is set before super.onCreate, and the processor is installed before onInit, so both
        // are ready for any code those calls run.
        sApp = this;
        super.onCreate();
        ApiClient.setApiProcessor(registerApiProcessor());
        onInit();
    }

    public abstract int setIndicatorColor();

    protected abstract void onInit();

    protected abstract boolean isAppDebug();

    protected abstract ApiResponse registerApiProcessor();

}
