/*
 * Wraps one Intent bound to an Activity: callers add extras and a target class, then either read
 * it back with getIntent to launch it, or return it as the result with finishWithResult from the
 * started Activity. Each put method skips a key that StringUtils.isNotEmpty rejects. The String,
 * Parcelable and list variants also skip a null or empty value, so such entries are dropped
 * silently instead of raising an error.
 */
package com.fast.frame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.fast.library.utils.StringUtils;

import java.util.ArrayList;

public class IntentBuilder {
    private Activity activity;

    private Intent intent;

    /**
     * The Activity is the Context for setClass and the Activity that finishWithResult sets a
     * result on and finishes.
     */
    private IntentBuilder(Activity activity) {
        this.activity = activity;
        this.intent = new Intent();
    }

    public static final IntentBuilder from(Activity activity) {
        return new IntentBuilder(activity);
    }

    public static IntentBuilder with(Activity activity) {
        return from(activity);
    }

    public IntentBuilder putExtras(Bundle extras) {
        if (extras != null) {
            this.intent.putExtras(extras);
        }
        return this;
    }

    public IntentBuilder putExtras(Intent extras) {
        if (extras != null) {
            this.intent.putExtras(extras);
        }
        return this;
    }

    public IntentBuilder putExtra(String key, String value) {
        // Unlike the numeric and boolean variants, an empty String value is dropped too, so the
        // key stays absent and hasExtra on it returns false.
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value))
            this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, int value) {
        if (StringUtils.isNotEmpty(key)) {
            this.intent.putExtra(key, value);
        }
        return this;
    }

    public IntentBuilder putExtra(String key, double value) {
        if (StringUtils.isNotEmpty(key)) {
            this.intent.putExtra(key, value);
        }
        return this;
    }

    public IntentBuilder putExtra(String key, boolean value) {
        if (StringUtils.isNotEmpty(key)) {
            this.intent.putExtra(key, value);
        }
        return this;
    }

    public IntentBuilder putExtra(String key, Parcelable value) {
        if (StringUtils.isNotEmpty(key) && value != null) {
            this.intent.putExtra(key, value);
        }
        return this;
    }

    public IntentBuilder putParcelableList(String key, ArrayList<? extends Parcelable> value) {
        if (StringUtils.isNotEmpty(key) && (value != null)) {
            this.intent.putParcelableArrayListExtra(key, value);
        }
        return this;
    }

    public IntentBuilder putIntegerList(String key, ArrayList<Integer> value) {
        if (StringUtils.isNotEmpty(key) && (value != null)) {
            this.intent.putIntegerArrayListExtra(key, value);
        }
        return this;
    }

    public IntentBuilder setTargetClass(Class activityClass) {
        if (activityClass != null) {
            this.intent.setClass(this.activity, activityClass);
        }
        return this;
    }

    public void finishWithResult(int resultCode) {
        // This marker key, stored with itself as its value, is what ActivityLauncher.isResultOk
        // requires. The result Intent is set before finish so the caller receives it.
        String KEY = "IntentBuilder&&SUCCESS";
        this.putExtra(KEY, KEY);

        this.activity.setResult(resultCode, getIntent());
        this.activity.finish();
    }

    public void finishSuccess() {
        // -1 is Activity.RESULT_OK, the code isResultOk expects when none is given.
        finishWithResult(-1);
    }

    public Intent getIntent() {
        return this.intent;
    }
}
