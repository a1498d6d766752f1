/*
 * The launch screen applies the saved language and asks the server for the system configuration.
 * It then opens the main screen and closes itself. The main screen opens from onFinish, so it
 * opens whether the request succeeds or fails.
 */
package com.syrarex.app.ui.activity;

import com.syrarex.app.R;
import com.syrarex.app.bean.SystemConfigBean;
import com.syrarex.app.config.MultiLanguageConfig;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.jpush.JPushHelper;
import com.syrarex.app.request.Api;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.ActivityBase;

/**
 * Launcher: applies the saved language, refreshes the cached system configuration (the cached one
 * is kept when the server does not answer), then opens the main screen of the saved role.
 */
public class ActivityStart extends ActivityBase {

    /**
     * Set by openMain so that a second onFinish cannot start the main screen twice.
     */
    private boolean opened;

    @Override
    protected int getRootViewResID() {
        return R.layout.activity_start;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onInitStart() {
        MultiLanguageConfig.initLanguageConfiguration(this);
        Api.getSystemConfig(new ResponseCallback<SystemConfigBean>() {
            @Override
            public void onSuccess(String message, SystemConfigBean data) {
                if (data != null) {
                    // A null reply leaves the cached configuration untouched.
                    data.save();
                }
            }

            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onFinish() {
                openMain();
            }
        });
    }

    private void openMain() {
        // Also skips opening when the user has already left the launch screen.
        if (opened || isFinishing()) return;
        opened = true;
        if (UserHelper.isLogin()) {
            // Binds push notifications to the saved user before the main screen opens.
            JPushHelper.setAlias();
        }
        Router.startMain(this);
        finish();
    }
}
