// Stand-in for AgentWeb 1.x's com.just.library.AgentWeb: builds a real android.webkit.WebView,
// puts it (with an optional thin progress bar as the "default indicator") into the given parent,
// loads the URL, reports page titles through a WebChromeClient, passes file choices started by the
// page to the activity and back, walks the web history on the back key, and forwards the
// activity's pause/resume/destroy to the WebView.
package com.just.library;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    /**
     * Request code of the file chooser started for the page; uploadFileResult answers only this one.
     */
    private static final int REQUEST_FILE_CHOOSER = 0x254;

    private final Activity mActivity;
    private final FrameLayout mFrame;
    private final WebView mWebView;
    private final ProgressBar mIndicator;
    private final ChromeClientCallbackManager.ReceivedTitleCallback mTitleCallback;
    private final AgentWebSettings mSettings;
    private ValueCallback<Uri[]> mFilePathCallback;

    private final UrlLoader mLoader = new UrlLoader();
    private final WebLifeCycle mLifeCycle = new WebLifeCycle();
    private final WebCreator mCreator = new WebCreator();

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private AgentWeb(AgentBuilder builder) {
        mActivity = builder.activity;
        mTitleCallback = builder.titleCallback;
        mSettings = builder.settings != null ? builder.settings : new WebDefaultSettingsManager();
        mFrame = new FrameLayout(mActivity);
        mWebView = new WebView(mActivity);
        mFrame.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.useIndicator) {
            mIndicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            if (builder.indicatorColor != null) {
                int color = builder.indicatorColor;
                if (Build.VERSION.SDK_INT >= 21) {
                    mIndicator.setProgressTintList(ColorStateList.valueOf(color));
                } else if (mIndicator.getProgressDrawable() != null) {
                    mIndicator.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
            }
            int height = (int) (3 * mActivity.getResources().getDisplayMetrics().density + 0.5f);
            mFrame.addView(mIndicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        } else {
            mIndicator = null;
        }
        if (builder.parent != null) {
            if (builder.layoutParams != null) {
                builder.parent.addView(mFrame, builder.layoutParams);
            } else {
                builder.parent.addView(mFrame);
            }
        }
    }

    /**
     * Applies the settings and the clients to the WebView.
     */
    private void ready() {
        mSettings.toSetting(mWebView);
        // Links the page opens stay in this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new AgentChromeClient());
    }

    private void go(String url) {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    public UrlLoader getLoader() {
        return mLoader;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mLifeCycle;
    }

    public WebCreator getWebCreator() {
        return mCreator;
    }

    /**
     * Hands the result of the file chooser started by the page back to the page. Other request
     * codes are ignored.
     */
    public void uploadFileResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || mFilePathCallback == null) {
            return;
        }
        Uri[] result = null;
        if (Build.VERSION.SDK_INT >= 21) {
            result = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
        }
        ValueCallback<Uri[]> callback = mFilePathCallback;
        mFilePathCallback = null;
        callback.onReceiveValue(result);
    }

    /**
     * The back key goes one page back in the WebView while it has history; returns true then.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    private class AgentChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mIndicator != null) {
                mIndicator.setProgress(newProgress);
                mIndicator.setVisibility(newProgress < 100 ? ProgressBar.VISIBLE : ProgressBar.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mTitleCallback != null) {
                mTitleCallback.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            try {
                mActivity.startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
                return true;
            } catch (ActivityNotFoundException e) {
                mFilePathCallback = null;
                return false;
            }
        }
    }

    /**
     * Builder chain: AgentWeb.with(activity)...createAgentWeb().ready().go(url).
     */
    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private Integer indicatorColor;
        private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;
        private AgentWebSettings settings;

        private AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            this.useIndicator = true;
            return this;
        }

        public AgentBuilder setIndicatorColor(int color) {
            this.indicatorColor = color;
            return this;
        }

        public AgentBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            this.titleCallback = callback;
            return this;
        }

        public AgentBuilder setWebSettings(AgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        /**
         * Creates the WebView and puts it into the parent.
         */
        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;
        private boolean isReady;

        private PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Applies the settings and the clients.
         */
        public PreAgentWeb ready() {
            if (!isReady) {
                agentWeb.ready();
                isReady = true;
            }
            return this;
        }

        /**
         * Loads the URL (an empty URL loads nothing) and returns the AgentWeb.
         */
        public AgentWeb go(String url) {
            ready();
            agentWeb.go(url);
            return agentWeb;
        }
    }

    public class UrlLoader {

        public void loadData(String data, String mimeType, String encoding) {
            mWebView.loadData(data, mimeType, encoding);
        }
    }

    public class WebLifeCycle {

        public void onResume() {
            mWebView.onResume();
        }

        /**
         * Only this WebView's onPause is called here. AgentWeb's own WebLifeCycle also calls
         * pauseTimers, which pauses the JavaScript timers of every WebView in the app, and its
         * onResume calls resumeTimers to restart them.
         */
        public void onPause() {
            mWebView.onPause();
        }

        /**
         * Stops loading, takes the WebView out of the parent and destroys it.
         */
        public void onDestroy() {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
            mWebView.stopLoading();
            if (mFrame.getParent() instanceof ViewGroup) {
                ((ViewGroup) mFrame.getParent()).removeView(mFrame);
            }
            mFrame.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    public class WebCreator {

        public WebView get() {
            return mWebView;
        }
    }
}
