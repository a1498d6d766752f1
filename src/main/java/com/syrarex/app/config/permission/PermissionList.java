/*
 * Groups permission strings into arrays so a group can be returned as is from
 * IPermission.permissions().
 */
package com.syrarex.app.config.permission;

public interface PermissionList {
    String[] WRITE_EXTERNAL_STORAGE    = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String[] INSTALL_SHORTCUT          = {"com.android.launcher.permission.INSTALL_SHORTCUT"};
}
