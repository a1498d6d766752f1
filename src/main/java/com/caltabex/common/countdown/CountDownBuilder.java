/*
 * Collects the settings for a single-view countdown and passes itself to CountDownHelper, which
 * reads the view, listener and texts from it on every tick instead of copying them.
 */
package com.caltabex.common.countdown;

import android.widget.TextView;

public class CountDownBuilder<T extends TextView> {

    private String finishText = "发送验证码";

    /**
     * Defaults are sixty seconds in total with one-second ticks; nothing here changes either
     * value.
     */
    private long totalMillis = 1000 * 60;
    private long intervalMillis = 1000;

    /**
     * A value of 0 leaves the background untouched, because the helper skips colour 0.
     */
    private int tickBackgroundColor;
    private int finishBackgroundColor;

    private T view;

    private CountDownListener listener;

    public CountDownListener getListener() {
        return listener;
    }

    public CountDownBuilder setListener(CountDownListener listener) {
        this.listener = listener;
        return this;
    }

    public T getView() {
        return view;
    }

    public CountDownBuilder setView(T view) {
        this.view = view;
        return this;
    }

    public String getFinishText() {
        return finishText;
    }

    /**
     * Stores the label written back to the view when the countdown ends or is cancelled.
     */
    public CountDownBuilder setTickFormat(String finishText) {
        this.finishText = finishText;
        return this;
    }

    public int getTickBackgroundColor() {
        return tickBackgroundColor;
    }

    public int getFinishBackgroundColor() {
        return finishBackgroundColor;
    }

    public long getTotalMillis() {
        return totalMillis;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    /**
     * Fails at build time without a view, because every tick and finish writes to it.
     */
    public CountDownHelper<T> build() {
        if (getView() == null) {
            throw new RuntimeException("请绑定一个View");
        }
        return new CountDownHelper<>(this);
    }
}
