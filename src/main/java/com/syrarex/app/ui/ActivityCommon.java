package com.syrarex.app.ui;

import com.caltabex.common.ui.ActivityBase;

/**
 * Base of the app's own activities that show no title bar (the WeChat result page); the layout
 * comes from the subclass's @ContentView.
 */
public abstract class ActivityCommon extends ActivityBase {

    @Override
    public boolean isShowTitleBar() {
        return false;
    }
}
