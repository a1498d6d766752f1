package com.syrarex.app.config.helper;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.syrarex.app.config.permission.IPermission;
import com.fast.frame.ActivityFrame;

/**
 * Runs one IPermission group on an activity: request checks what is granted, explains first when
 * the system says so, and asks; the activity passes its onRequestPermissionsResult here. A denial
 * with "don't ask again" leads to the prompt that opens the app's settings page.
 */
public class PermissionHelper {

    public static final int REQUEST_CODE = 0x2001;

    private ActivityFrame mActivity;
    private IPermission mPermission;

    public PermissionHelper(ActivityFrame activity, IPermission permission) {
        mActivity = activity;
        mPermission = permission;
    }

    /**
     * Reports success at once when everything is granted; otherwise asks, after the group's
     * explanation when the system wants one.
     */
    public void request() {
        if (isGranted()) {
            mPermission.onPermissSuccess(mActivity);
        } else if (shouldShowRationale()) {
            mPermission.showDialogTipUserRequestPermission(mActivity, this);
        } else {
            startRequestPermission();
        }
    }

    /**
     * Shows the system permission dialog for the group.
     */
    public void startRequestPermission() {
        ActivityCompat.requestPermissions(mActivity, mPermission.permissions(), REQUEST_CODE);
    }

    /**
     * Opens the app's page in the system settings, where the user can grant the permissions.
     */
    public void goToAppSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
        mActivity.startActivity(intent);
    }

    /**
     * Called by the activity with its permission result; other request codes are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (isGranted()) {
            mPermission.onPermissSuccess(mActivity);
        } else if (!shouldShowRationale()) {
            mPermission.showDialogTipUserGoToAppSettting(mActivity, this);
            mPermission.onPermissFail(mActivity);
        } else {
            mPermission.onPermissFail(mActivity);
        }
    }

    private boolean isGranted() {
        for (String permission : mPermission.permissions()) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private boolean shouldShowRationale() {
        for (String permission : mPermission.permissions()) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                return true;
            }
        }
        return false;
    }
}
