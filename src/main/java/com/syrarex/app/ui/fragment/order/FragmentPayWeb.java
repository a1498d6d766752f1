/*
 * Shows an external payment page in a WebView and reports back to the caller when the page
 * navigates to the completion address. pay starts this fragment for a result, passing the URL and
 * title as arguments, and getBundleData reads them back. onFirstUserVisible installs the WebView
 * client and loads the URL. A navigation to a URL beginning with PAY_OVER finishes the host
 * activity with a success result, which reaches the ResultListener given to pay. The back key
 * first walks back through the page history.
 */
package com.syrarex.app.ui.fragment.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.syrarex.app.R;
import com.caltabex.common.helper.CommonRouter;
import com.caltabex.common.helper.WebViewHelper;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.activity.IntentBuilder;
import com.fast.frame.activity.ResultListener;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.ViewUtils;

/**
 * 外部支付网页
 */
@ContentView(R.layout.fragment_pay_web)
public class FragmentPayWeb extends FragmentBind {

    private final static String TAG = "FragmentPayWeb";

    /**
     * Matched as a prefix, so a URL with anything appended after it, such as a query string, still
     * counts as completion.
     */
    private static final String PAY_OVER = "https://www.payshop.example/pay_over.html";

    @BindView(R.id.webView)
    WebView webView;

    private String title;
    private String url;
    private WebViewHelper mWebViewHelper;

    /**
     * Resolves the title from a string resource and delegates to the String overload.
     */
    public static void pay(Activity activity, int tradeNumberRes, String payUrl, ResultListener listener) {
        pay(activity, ViewUtils.getString(tradeNumberRes), payUrl, listener);
    }

    /**
     * The "Url" and "Item" keys here must match the ones read in getBundleData.
     */
    public static void pay(Activity activity, String title, String payUrl, ResultListener listener) {
        CommonRouter.openFragment(activity, FragmentPayWeb.class)
                .putExtra("Url", payUrl)
                .putExtra("Item", title)
                .startForResult(listener);
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        title = bundle.getString("Item");
        url = bundle.getString("Url");
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        mWebViewHelper = new WebViewHelper(webView);
        setTitleBarText(title);
        webView.setWebViewClient(new WebViewClient() {
            // The completion URL finishes the activity, and returning false leaves that navigation
            // to the WebView. Every other URL is loaded into this same WebView and reported as
            // handled.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.startsWith(PAY_OVER)) {
                    dismiss();
                    return false;
                }
                view.loadUrl(url);
                return true;
            }
        });
        mWebViewHelper.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the helper created in onFirstUserVisible.
        mWebViewHelper.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the page history first and falls through to the default key handling
        // only when there is nothing to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Finishes the host activity with a success result; the WebView client calls this when it
     * reaches the completion URL.
     */
    @JavascriptInterface
    public void dismiss() {
        IntentBuilder.from(activity()).finishSuccess();
    }

    public class IPayInterface {
        @JavascriptInterface
        public void dismiss() {
            IntentBuilder.from(FragmentPayWeb.this.activity()).finishSuccess();
        }
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }
}
