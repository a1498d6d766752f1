/*
 * Lets code intercept an ActivityLauncher launch; returning true means it took over.
 */
package com.fast.frame.activity;

import android.app.Activity;

public abstract interface ResultHandler {
  public abstract boolean handle(Activity activity, ActivityLauncher easyRouter);
}
