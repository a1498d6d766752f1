/*
 * Base for these requests. After the parent's common setup, it replaces the language, token and
 * user agent headers on every request, and subclasses supply their own fields in add.
 */
package com.syrarex.app.request;

import android.os.Build;

import com.syrarex.app.config.MultiLanguageConfig;
import com.syrarex.app.config.helper.SpHelper;
import com.caltabex.common.request.BaseRequest;
import com.fast.library.http.RequestParams;
import com.fast.library.utils.ContextUtils;

public abstract class CommonRequest extends BaseRequest {

    /**
     * Filled as app name/device model (client info; Android release; Scale/version).
     */
    private String userAgentFormat = "%s/%s (%s; %s %s; Scale/%s)";

    @Override
    public void addCommon(RequestParams params) {
        super.addCommon(params);

        //================多语言支持================
        params.removeHeader("X-Client-Language");
        params.removeHeader("X-Client-Token");
        params.removeHeader("User-Agent");
        params.addHeader("X-Client-Language", MultiLanguageConfig.getClientLanguage());
        params.addHeader("X-Client-Token", getToken());
        params.addHeader("User-Agent", String.format(userAgentFormat, "SampleShop",
                Build.MODEL, ContextUtils.getClientInfo(), "Android", Build.VERSION.RELEASE, "3.00"));
    }

    /**
     * Reads the token stored under "TOKEN" on each call, so every request takes the current stored
     * value.
     */
    public static String getToken() {
        return SpHelper.get().readString("TOKEN");
    }
}
