/*
 * Static wrapper around the JPush SDK that starts it, toggles push delivery and binds the
 * logged-in user's id as the push alias. The shared state is a preference key, SET_ALIAS_SUCCESS.
 * setAlias sends the alias only while that key is absent and deleteAlias only while it is present.
 * setAliasSuccess writes the key and deleteAliasSuccess clears it. Both alias calls do nothing
 * while push is stopped.
 */
package com.syrarex.app.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.syrarex.app.BuildConfig;
import com.syrarex.app.config.helper.SpHelper;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.ui.item.PushItem;
import com.fast.library.AppHolder;

public class JPushHelper {
    /**
     * Sequence values passed with the set and delete alias calls so that their results can be told
     * apart.
     */
    public static final int SetAliasOptions    = 20180917;
    public static final int DeltAliasOptions   = 20180918;


    public static void init(Context context) {
        JPushInterface.setDebugMode(BuildConfig.AppDebug);
        JPushInterface.init(context.getApplicationContext());
        // Applies the saved push preference right after initialization so delivery matches the
        // user's setting.
        setPush(PushItem.isAcceptPushMessage());
    }

    public static boolean isOpenPush() {
        return !JPushInterface.isPushStopped(AppHolder.getContext());
    }

    /**
     * Calls the SDK only when the requested state differs from the current one: it resumes when
     * push is stopped and open is true, and stops when push is running and open is false.
     */
    public static void setPush(boolean open) {
        if (!isOpenPush()) {
            if (open) {
                JPushInterface.resumePush(AppHolder.getContext());
            }
        } else {
            if (!open) {
                JPushInterface.stopPush(AppHolder.getContext());
            }
        }
    }

    public static void setAliasSuccess(){
        SpHelper.get().getSp().putBoolean("SET_ALIAS_SUCCESS",true);
    }

    public static void deleteAliasSuccess(){
        SpHelper.get().getSp().remove("SET_ALIAS_SUCCESS");
    }

    public static void setAlias(){
        //极光推送
        boolean open = isOpenPush();
        if (open) {
            // Only the presence of the key counts, not its stored value. After deleteAliasSuccess
            // removes it, the next call sends the alias again.
            boolean setAliasSuccess = SpHelper.get().getSp().contains("SET_ALIAS_SUCCESS");
            if (!setAliasSuccess && UserHelper.isLogin()) {
                String userId = String.valueOf(UserHelper.getUser().getUserId());
                JPushInterface.setAlias(AppHolder.getContext(), SetAliasOptions, userId);
            }
        }
    }

    public static void deleteAlias(){
        boolean open = isOpenPush();
        if (open) {
            // Skips the delete when no successful set has been recorded.
            boolean setAliasSuccess = SpHelper.get().getSp().contains("SET_ALIAS_SUCCESS");
            if (setAliasSuccess) {
                JPushInterface.deleteAlias(AppHolder.getContext(), DeltAliasOptions);
            }
        }
    }
}
