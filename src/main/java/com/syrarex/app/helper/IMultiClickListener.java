/*
 * Single no-argument callback for a multi-click event.
 */
package com.syrarex.app.helper;

public interface IMultiClickListener {

    void onMultiClicked();
}
