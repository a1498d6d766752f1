/*
 * Fills FragmentPayWeb's webView from the view tree passed in. unbind clears that field and drops
 * the fragment, so a second unbind throws instead of clearing twice.
 */
package com.syrarex.app.ui.fragment.order;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrarex.app.R;

/**
 * Binds the payment page's WebView to FragmentPayWeb.webView.
 */
public class FragmentPayWeb_ViewBinding implements Unbinder {
    private FragmentPayWeb target;

    public FragmentPayWeb_ViewBinding(FragmentPayWeb target, View source) {
        this.target = target;

        // A required binding: Butterknife throws here when the layout has no view with this id.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        FragmentPayWeb target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.webView = null;
    }
}
