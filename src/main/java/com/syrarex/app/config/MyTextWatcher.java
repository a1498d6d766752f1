/*
 * TextWatcher base with empty before/on-change methods, so subclasses only implement
 * afterTextChanged.
 */
package com.syrarex.app.config;

import android.text.TextWatcher;
import android.view.View;

public abstract class MyTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Hook that XUtils.addTextWatcher calls right after attaching or detaching this watcher.
     */
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
