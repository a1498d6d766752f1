/*
 * Decides whether to offer an app update, using the update info held by
 * SystemConfigBean.getDefault(), and shows a non-cancellable dialog for it. The confirm button
 * tries XUtils.jumpGooglePlayToUpdate first and otherwise opens the download URL. settingCheck
 * checks every time and shows a toast when nothing is newer. firstCheck runs only while no
 * "UPDATE_TIPS" disk-cache entry exists; the cancel button writes that entry with a one-week
 * lifetime. The singleton keeps one alert dialog in mAlertDialog, which dismissDialog and a
 * lifecycle callback on the host activity clear.
 */
package com.syrarex.app.update;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.SystemConfigBean;
import com.syrarex.app.config.XConstant;
import com.syrarex.app.config.XUtils;
import com.fast.frame.ActivityFrame;
import com.fast.library.AppHolder;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.ContextUtils;
import com.fast.library.utils.DateUtils;
import com.fast.library.utils.DiskCache;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.ViewUtils;
import com.fast.library.utils.StringUtils;

public class CheckUpdate {

    /**
     * Created lazily by getInstance, so the dialog fields below are shared by every caller.
     */
    private static CheckUpdate sCheckUpdate;
    private ProgressDialog mProgressDialog;
    private static final String APP_UPDATE_FILE_DIR = XConstant.APP_UPDATE_FILE;
    private static final String FILE_NAME = "europe99.apk";
    /**
     * The dialog most recently shown by showDownloadDialog, or null once dismissDialog has run.
     * Each new dialog replaces the reference.
     */
    private AlertDialog mAlertDialog;

    /**
     * Synchronized so that two threads calling this for the first time cannot create two
     * instances.
     */
    public static synchronized CheckUpdate getInstance() {
        if (sCheckUpdate == null) {
            sCheckUpdate = new CheckUpdate();
        }
        return sCheckUpdate;
    }

    /**
     * User-started check. If an update exists the dialog is shown; otherwise a "no update needed"
     * toast appears. Cancelling here also writes UPDATE_TIPS, which mutes firstCheck but never
     * this method.
     */
    public void settingCheck(final ActivityFrame activityFrame) {
        toCheckUpdate(new OnAppCheckUpdateListener() {
            @Override
            public void onCheckUpdate(boolean hasUpdate, final UpdateInfo updateInfo) {
                if (hasUpdate) {
                    showDownloadDialog(activityFrame, updateInfo, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    // The direct download URL is used only when
                                    // XUtils.jumpGooglePlayToUpdate returns false.
                                    if (!XUtils.jumpGooglePlayToUpdate(activityFrame)) {
                                        CheckUpdate.this.download(activityFrame, updateInfo);
                                    }
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    // overWeekNeedUpdate only tests whether this
                                    // "versionName;date" string is present, so its content is
                                    // informational.
                                    String updateVersion = ContextUtils.getVersionName() + ";" + DateUtils.format("yyyy年MM月dd日");
                                    // Remember the dismissal for one week (in seconds).
                                    DiskCache.get(AppHolder.getApplication()).put("UPDATE_TIPS", updateVersion, 604800);
                                    break;
                            }
                            // Runs after either button, so mAlertDialog is already null when the
                            // host is later destroyed and the lifecycle callback skips its own
                            // dismissal.
                            dismissDialog();
                        }
                    });
                } else {
                    ToastManager.getInstance().showShort(R.string.str_no_need_update_app);
                }
            }
        });
    }

    /**
     * Calls the listener synchronously, once: with (true, info) when the configured update info
     * reports a higher version code than the installed app, otherwise with (false, null). A null
     * listener is ignored.
     */
    public void toCheckUpdate(OnAppCheckUpdateListener listener) {
        SystemConfigBean systemConfigBean = SystemConfigBean.getDefault();
        if (systemConfigBean != null && systemConfigBean.getUpdateInfo() != null && systemConfigBean.getUpdateInfo().hasUpdate()) {
            if (listener != null) listener.onCheckUpdate(true, systemConfigBean.getUpdateInfo());
            return;
        }
        if (listener != null) listener.onCheckUpdate(false, null);
    }

    /**
     * Silent startup variant: nothing is shown when no update exists, and the whole check is
     * skipped while the UPDATE_TIPS entry from a cancel is still cached.
     */
    public void firstCheck(final ActivityFrame activityFrame) {
        if (overWeekNeedUpdate()) {
            toCheckUpdate(new OnAppCheckUpdateListener() {
                @Override
                public void onCheckUpdate(boolean hasUpdate, final UpdateInfo updateInfo) {
                    if (hasUpdate) {
                        showDownloadDialog(activityFrame, updateInfo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        dialog.dismiss();
                                        if (!XUtils.jumpGooglePlayToUpdate(activityFrame)) {
                                            CheckUpdate.this.download(activityFrame, updateInfo);
                                        }
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        String updateVersion = ContextUtils.getVersionName() + ";" + DateUtils.format("yyyy年MM月dd日");
                                        // Remember the dismissal for one week (in seconds).
                                        DiskCache.get(AppHolder.getApplication()).put("UPDATE_TIPS", updateVersion, 604800);
                                        break;
                                }
                                dismissDialog();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Returns true when DiskCache yields no non-empty string under UPDATE_TIPS, meaning no cancel
     * was recorded within the 604800-second lifetime.
     */
    private boolean overWeekNeedUpdate() {
        String cacheUpdateVersion = DiskCache.get(AppHolder.getApplication()).getAsString("UPDATE_TIPS");
        return StringUtils.isEmpty(cacheUpdateVersion);
    }

    /**
     * Returns without showing anything unless context is an Activity that IntentUtils reports as
     * alive. For a forced update only the confirm button is added, and because the dialog cannot
     * be cancelled, confirming is the only way out.
     */
    private void showDownloadDialog(Context context, UpdateInfo updateInfo, DialogInterface.OnClickListener onClickListener) {
        if (context == null) return;
        if (!(context instanceof Activity)) return;
        if (!IntentUtils.isActivityAlive((Activity) context)) return;
        mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.setTitle(R.string.str_update_app_title);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);

        // Sizes are given in dp and converted to pixels. At density 2.0 the maximum height becomes
        // 500 px, the side padding 50 px and the top padding 30 px.
        float screenDensity = context.getResources().getDisplayMetrics().density;
        TextView messageView = new TextView(context);
        // The movement method and the maximum height together let a long description scroll inside
        // the dialog instead of stretching it.
        messageView.setMovementMethod(new ScrollingMovementMethod());
        messageView.setVerticalScrollBarEnabled(true);
        messageView.setTextSize(14);
        messageView.setMaxHeight((int) (250 * screenDensity));
        mAlertDialog.setView(messageView, (int) (25 * screenDensity), (int) (15 * screenDensity),
                (int) (25 * screenDensity), 0);
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append(ViewUtils.getString(R.string.str_find_app_new_version));
        // getUpdateDesc returns "" for null, so this only skips an absent or blank-free empty
        // description.
        if (!TextUtils.isEmpty(updateInfo.getUpdateDesc())) {
            msgBuilder.append("\n");
            msgBuilder.append(updateInfo.getUpdateDesc());
        }
        messageView.setText(msgBuilder.toString());
        if (updateInfo.isForce()) {
            mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, ViewUtils.getString(R.string.str_confirm), onClickListener);
        } else {
            mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, ViewUtils.getString(R.string.str_confirm), onClickListener);
            mAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, ViewUtils.getString(R.string.str_cancel), onClickListener);
        }
        mAlertDialog.show();
        final Activity host = (Activity) context;
        // Captured so the callback can tell whether this dialog is still the current one.
        final AlertDialog shownDialog = mAlertDialog;
        // Registered on the Application because callbacks arrive for every activity. It is
        // unregistered only when the host activity is destroyed.
        host.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destruction of any other activity is ignored.
                if (activity != host) return;
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                // Dismisses only if no newer dialog has replaced this one and no button has
                // already cleared it.
                if (mAlertDialog == shownDialog) {
                    dismissDialog();
                }
            }
        });
    }

    /**
     * Hands the URL to IntentUtils.openUrl; the APK itself is not fetched by this class.
     */
    private void download(Context context, UpdateInfo updateInfo) {
        IntentUtils.openUrl(context, updateInfo.getDownloadUrl());
    }

    /**
     * Dismisses and nulls both dialogs, so calling it again does nothing.
     */
    private void dismissDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            mAlertDialog = null;
        }
    }

}
