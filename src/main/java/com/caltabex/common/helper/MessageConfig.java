/*
 * Holds a shared default network error message that callers can replace from a string resource.
 */
package com.caltabex.common.helper;

import com.fast.library.utils.ViewUtils;

public class MessageConfig {

    public static class Defaults {
        public static String networkErrorMessage = "网络连接错误";
    }

    public static void setNetworkErrorMessage(int strResId) {
        // The string is resolved once at this call, so a later locale change does not update it.
        Defaults.networkErrorMessage = ViewUtils.getString(strResId, new Object[0]);
    }
}
