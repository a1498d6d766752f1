/*
 * Base fragment that, on first user visibility, logs its class name and optionally applies a
 * dark-font immersion status bar; it dismisses loading on pause and, on destroy, tears down that
 * bar and cancels its HTTP tasks.
 */
package com.caltabex.common.ui.fragment;

import android.view.KeyEvent;

import com.fast.frame.FragmentFrame;
import com.fast.library.HttpTaskManager;
import com.fast.library.utils.LogUtils;
import com.gyf.barlibrary.ImmersionBar;

public abstract class FragmentCommon extends FragmentFrame {

    protected ImmersionBar mImmersionBar;

    @Override
    protected void onFirstUserVisible() {
        LogUtils.log("fragment", getClass().getName());
        // Skipped by default because fixStatusBar returns false, which leaves mImmersionBar null.
        if (fixStatusBar()) initImmersionBar();
    }

    private void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(activity()).statusBarDarkFont(true, 0.2F);//更改状态栏文字颜色
        mImmersionBar.init();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissLoading();
    }

    @Override
    public void onDestroy() {
        // Null unless the bar was set up on first visibility.
        if (mImmersionBar != null)
            mImmersionBar.destroy();
        HttpTaskManager.cancel(getHttpTaskKey());
        super.onDestroy();
    }

    public boolean fixStatusBar() {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
