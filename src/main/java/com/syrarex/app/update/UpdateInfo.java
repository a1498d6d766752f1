/*
 * Update description, either parsed by Gson from JSON keys such as version_code and download_url,
 * or built in code with create and the chained setters. hasUpdate compares its version code with
 * the installed app's version code.
 */
package com.syrarex.app.update;

import com.fast.library.utils.ContextUtils;
import com.fast.library.utils.NumberUtils;
import com.google.gson.annotations.SerializedName;

public class UpdateInfo {

    @SerializedName("is_force")
    private boolean isForce;

    @SerializedName("download_url")
    private String downloadUrl;

    @SerializedName("version_name")
    private String versionName;

    @SerializedName("description")
    private String updateDesc;

    /**
     * Stored as a String, which Gson can fill from either a JSON string or a number.
     * getVersionCode converts it back with NumberUtils.toInt.
     */
    @SerializedName("version_code")
    private String versionCode;

    public UpdateInfo() {
    }

    private UpdateInfo(String downloadUrl, String versionName) {
        this.downloadUrl = downloadUrl;
        this.versionName = versionName;
    }

    public static UpdateInfo create(String downloadUrl, String versionName) {
        return new UpdateInfo(downloadUrl, versionName);
    }

    public UpdateInfo isForce(boolean isForce) {
        this.isForce = isForce;
        return this;
    }

    public UpdateInfo setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
        return this;
    }

    public UpdateInfo setVersionCode(int versionCode) {
        this.versionCode = String.valueOf(versionCode);
        return this;
    }

    public int getVersionCode() {
        return NumberUtils.toInt(versionCode);
    }

    public boolean isForce() {
        return isForce;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateDesc() {
        return updateDesc == null ? "" : updateDesc;
    }

    /**
     * Strictly greater: "12" against an installed version code of 12 gives false, and 13 against
     * 12 gives true.
     */
    public boolean hasUpdate() {
        return getVersionCode() > ContextUtils.getVersionCode();
    }

}
