/*
 * Drives a CountDownTimer that relabels a TextView on each tick and restores it at the end, taking
 * every setting from a CountDownBuilder. start begins the timer and then reports onStart. cancel
 * stops the timer, runs the finish handling itself to re-enable the view, then reports onCancel.
 * stop only halts the timer, so the view stays disabled and keeps its last countdown text.
 */
package com.caltabex.common.countdown;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownHelper<T extends TextView> {

    private CountDownBuilder<T> builder;

    private Ticker timer;

    public CountDownHelper(CountDownBuilder<T> builder) {
        this.builder = builder;
        // Duration and interval are read once here, so later builder changes do not retime this
        // helper.
        timer = new Ticker(this.builder.getTotalMillis(), this.builder.getIntervalMillis());
    }

    public static CountDownBuilder builder() {
        return new CountDownBuilder();
    }

    public void start() {
        if (timer != null) {
            timer.start();
        }
        if (null != builder.getListener()) {
            builder.getListener().onStart();
        }
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            // CountDownTimer does not call onFinish after cancel, so it is called directly to
            // reset the view's text, colour and enabled state.
            timer.onFinish();
        }
        if (null != builder.getListener()) {
            builder.getListener().onCancel();
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Per-tick label pattern; its %s receives the whole seconds left.
     */
    private String tickFormat = "%s秒";


    private class Ticker extends CountDownTimer {

        public Ticker(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (builder.getTickBackgroundColor() != 0) {
                builder.getView().setBackgroundColor(builder.getTickBackgroundColor());
            }
            // Disabled on every tick so the view cannot be pressed again until onFinish re-enables
            // it.
            builder.getView().setEnabled(false);
            // Integer division truncates: 59500 ms left gives 59, which is then placed into
            // tickFormat.
            final long leftSeconds = (millisUntilFinished / 1000);
            builder.getView().setText(String.format(String.valueOf(tickFormat), leftSeconds));
            if (null != builder.getListener()) {
                builder.getListener().onTick(builder.getView(), leftSeconds);
            }
        }

        @Override
        public void onFinish() {
            if (builder.getFinishBackgroundColor() != 0) {
                builder.getView().setBackgroundColor(builder.getFinishBackgroundColor());
            }
            builder.getView().setEnabled(true);
            builder.getView().setText(builder.getFinishText());
            if (null != builder.getListener()) {
                builder.getListener().onFinish(builder.getView());
            }
        }
    }


}
