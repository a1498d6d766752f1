/*
 * Describes one permission flow: the permission strings to request, two explanation dialogs that
 * hand control back to a PermissionHelper, and success and failure callbacks.
 */
package com.syrarex.app.config.permission;

import com.syrarex.app.config.helper.PermissionHelper;
import com.fast.frame.ActivityFrame;

public interface IPermission {
    String[] permissions();

    void showDialogTipUserRequestPermission(ActivityFrame activity, final PermissionHelper helper);


    void showDialogTipUserGoToAppSettting(ActivityFrame activity, final PermissionHelper helper);


    void onPermissSuccess(ActivityFrame activity);

    void onPermissFail(ActivityFrame activity);
}
