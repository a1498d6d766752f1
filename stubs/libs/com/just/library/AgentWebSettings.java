// Stand-in for AgentWeb 1.x's com.just.library.AgentWebSettings: the settings step of AgentWeb,
// which configures the WebView that AgentWeb creates and hands back its WebSettings.
package com.just.library;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface AgentWebSettings {

    /**
     * Applies the settings to the given WebView; returns the settings object itself.
     */
    AgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
