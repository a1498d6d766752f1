/*
 * Shows a web page in an AgentWeb-managed WebView, configured by the WebConfig passed under the
 * WEB_CONFIG extra. onInitStart relies on getIntentData having set webConfig first; it then sets
 * the title, loads the URL and any raw data, and applies the shared WebViewHelper settings.
 * Lifecycle events, key presses and file chooser results are forwarded to AgentWeb. The page title
 * and toolbar visibility follow the config flags.
 */
package com.caltabex.common.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.caltabex.common.CommonApp;
import com.caltabex.common.R;
import com.caltabex.common.helper.CommonRouter;
import com.caltabex.common.helper.WebViewHelper;
import com.caltabex.common.ui.ActivityBase;
import com.fast.library.view.ViewUtils;
import com.fast.library.utils.StringUtils;
import com.just.library.AgentWeb;
import com.just.library.AgentWebSettings;
import com.just.library.ChromeClientCallbackManager;
import com.just.library.WebDefaultSettingsManager;

public class ActivityWeb extends ActivityBase implements ChromeClientCallbackManager.ReceivedTitleCallback {

    LinearLayout webContainer;

    private CommonRouter.WebConfig webConfig;

    private AgentWeb agentWeb;

    private View toolbarView;

    @Override
    protected int getRootViewResID() {
        return R.layout.activity_web;
    }


    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).init();
    }

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // A missing extra falls back to a default config, so later code never finds webConfig
        // null.
        webConfig = intent.getParcelableExtra("WEB_CONFIG");
        if (null == webConfig) {
            webConfig = CommonRouter.WebConfig.create();
        }
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public void onInitStart() {
        webContainer = ViewUtils.findView(this, R.id.ll_web);
        toolbarView = mToolbarHelper.getToolbarView();

        setTitleBarText(webConfig.getTitle());

        // The WebView fills the container, since -1 is MATCH_PARENT for both sizes, and the URL
        // starts loading as soon as go is called.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setIndicatorColor(CommonApp.getInstance().setIndicatorColor())
                .setReceivedTitleCallback(this)
                .setWebSettings(new DefaultWebSettings())
                .createAgentWeb()
                .ready()
                .go(webConfig.getUrl());
        // Data, when given, is loaded after the URL and replaces that page with the raw content
        // and the config's MIME type, with no base URL.
        if (StringUtils.isNotEmpty(webConfig.getData())) {
            agentWeb.getWebCreator().get().loadDataWithBaseURL(null, webConfig.getData(), webConfig.mimeType, "UTF-8", null);
        }
    }

    /**
     * Plugs WebViewHelper's settings into AgentWeb; getWebSettings returns null until toSetting
     * has run.
     */
    private static class DefaultWebSettings extends WebDefaultSettingsManager {

        private WebSettings webSettings;

        @Override
        public AgentWebSettings toSetting(WebView view) {
            webSettings = WebViewHelper.configureSettings(view);
            return this;
        }

        @Override
        public WebSettings getWebSettings() {
            return webSettings;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes chooser results to AgentWeb so that file upload requests from the page can
        // complete.
        agentWeb.uploadFileResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the first chance at each key; a true result means it consumed the key and
        // the activity's default handling is skipped.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        if (agentWeb.getWebCreator().get() != null) {
            // pauseTimers pauses JavaScript timers for every WebView in the process, not only this
            // one, and resumeTimers in onResume undoes it.
            agentWeb.getWebCreator().get().pauseTimers();
        }
        // Keep-screen-on is cleared while paused and reapplied from the config on resume.
        webContainer.setKeepScreenOn(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        if (agentWeb.getWebCreator().get() != null) {
            agentWeb.getWebCreator().get().resumeTimers();
        }
        webContainer.setKeepScreenOn(webConfig.isKeepScreenOn());

        super.onResume();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Page titles replace the bar text only when the config allows it, and a title that
        // appears inside the current URL, such as its host, is ignored.
        if (webConfig.isUpdateTitle() && StringUtils.isNotEmpty(title) && !view.getUrl().contains(title)) {
            setTitleBarText(title);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This runs only when the activity handles orientation changes itself; with
        // hideToolbarLandscape set, landscape hides the toolbar and portrait shows it again.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (webConfig.isHideToolbarLandscape()) {
                ViewUtils.show(toolbarView);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (webConfig.isHideToolbarLandscape()) {
                ViewUtils.hide(toolbarView);
            }
        }
    }
}
