// Stand-in for AgentWeb 1.x's com.just.library.ChromeClientCallbackManager: holds the callback
// interfaces that AgentWeb's WebChromeClient reports to. Only the page-title callback is used.
package com.just.library;

import android.webkit.WebView;

public class ChromeClientCallbackManager {

    /**
     * Called with each page title the WebView receives.
     */
    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
