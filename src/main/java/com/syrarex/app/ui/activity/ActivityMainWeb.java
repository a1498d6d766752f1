package com.syrarex.app.ui.activity;

import com.caltabex.common.ui.activity.ActivityWeb;

/**
 * The H5 home: the web shop's main page in the in-app web view, opened by Router.startWebMain as
 * the root screen, so it shows no back arrow.
 */
public class ActivityMainWeb extends ActivityWeb {

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }
}
