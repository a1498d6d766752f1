/*
 * Empty callbacks for countdown events; a subclass overrides only the ones it needs.
 */
package com.caltabex.common.countdown;

import android.widget.TextView;

public class CountDownListener<T extends TextView> {

    public void onStart() {

    }

    public void onTick(T view, long leftSeconds) {

    }

    public void onFinish(T t) {

    }

    public void onCancel() {

    }
}
