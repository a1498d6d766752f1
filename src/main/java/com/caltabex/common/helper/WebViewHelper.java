/*
 * Applies one fixed set of WebView settings and wraps a WebView for loading and teardown. The
 * constructor configures the view at once. release destroys the view and drops the reference, so
 * later loadUrl and release calls do nothing.
 */
package com.caltabex.common.helper;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewHelper {

    private WebView webView;

    public WebViewHelper(WebView webView) {
        this.webView = webView;
        WebViewHelper.configureSettings(webView);
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Returns null without touching anything when the view is null; otherwise returns the same
     * settings object it changed.
     */
    public static WebSettings configureSettings(WebView webView) {
        WebSettings webSettings = null;
        if (webView != null) {
            webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // JavaScript in file URLs may not read other files or cross-origin content, while
            // general file access is still switched on further down.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setSavePassword(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            //支持缩放
            webSettings.setSupportZoom(true);
            //设置出现缩放工具
            webSettings.setBuiltInZoomControls(true);
            // Single-column layout with wide viewport and overview mode off makes pages lay out at
            // the view's own width.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setUseWideViewPort(false);
            webSettings.setLoadWithOverviewMode(false);
            webView.setHorizontalScrollbarOverlay(false);
            //不显示水平滚动条
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webSettings.setDisplayZoomControls(false);
            //滚动到边缘时不显示越界效果
            webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        }
        return webSettings;
    }

    public void release() {
        if (null != webView) {
            // Content is emptied and child views removed before destroy; clearing the field turns
            // later calls on this helper into no-ops.
            webView.loadData(null, "text/html; charset=UTF-8", null);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
