/*
 * Callback through which CheckUpdate.toCheckUpdate reports its result synchronously.
 */
package com.syrarex.app.update;

public interface OnAppCheckUpdateListener {

    void onCheckUpdate(boolean hasUpdate, UpdateInfo updateInfo);

}
