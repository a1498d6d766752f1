/*
 * Storage-write permission flow built on DialogCenter dialogs. permissions() returns the single
 * WRITE_EXTERNAL_STORAGE entry. The first dialog explains the need and on confirm calls
 * helper.startRequestPermission(). The second uses a different message and on confirm calls
 * helper.goToAppSetting(). Both dialogs share the same title and button text.
 */
package com.syrarex.app.config.permission;

import android.content.DialogInterface;

import com.syrarex.app.R;
import com.syrarex.app.config.helper.PermissionHelper;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.fast.frame.ActivityFrame;

public class PermissionWrite implements IPermission {
    @Override
    public String[] permissions() {
        return PermissionList.WRITE_EXTERNAL_STORAGE;
    }

    @Override
    public void showDialogTipUserRequestPermission(ActivityFrame activity, final PermissionHelper helper) {
        // The dialog is dismissed before calling back into the helper, so it is gone before the
        // next step begins.
        DialogCenter.Builder.create(activity)
                .title(activity.getString(R.string.permissions_storage_title))
                .message(activity.getString(R.string.permissions_storage_content))
                .confirm(activity.getString(R.string.permissions_storage_start), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        helper.startRequestPermission();
                    }
                })
                .show();
    }

    @Override
    public void showDialogTipUserGoToAppSettting(ActivityFrame activity, final PermissionHelper helper) {
        DialogCenter.Builder.create(activity)
                .title(activity.getString(R.string.permissions_storage_title))
                .message(activity.getString(R.string.permissions_storage_content2))
                .confirm(activity.getString(R.string.permissions_storage_start), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        helper.goToAppSetting();
                    }
                })
                .show();
    }

    /**
     * Both outcome hooks are empty, so this flow takes no action of its own when the permission is
     * granted or refused.
     */
    @Override
    public void onPermissSuccess(ActivityFrame activity) {
    }

    @Override
    public void onPermissFail(ActivityFrame activity) {
    }

}
