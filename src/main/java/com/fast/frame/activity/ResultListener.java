/*
 * Callback for a launched Activity's outcome: an action id, a result code and the returned data.
 */
package com.fast.frame.activity;

import android.content.Intent;

public abstract interface ResultListener {
  public abstract void onReceiveResult(int actionId, int resultCode, Intent data);
}
