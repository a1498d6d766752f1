/*
 * Entry point for sharing. init starts the share SDK with the application context, isValidClient
 * checks whether a package is installed, and toShare gets the platform handler from a ShareInfo
 * and either runs it or shows its not-installed message. isValidClient reads the context held by
 * the SDK, so init must run first.
 */
package com.syrarex.app.config.mob;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fast.library.ui.ToastManager;
import com.mob.MobSDK;

/**
 * 分享提供者
 */
public class MobShare {

    /**
     * 初始化
     */
    public static void init(Context context) {
        MobSDK.init(context.getApplicationContext());
    }

    /**
     * 验证客户端
     */
    public static boolean isValidClient(String uri) {
        try {
            // getPackageInfo throws when the package is not installed, and any exception here is
            // taken to mean not installed.
            MobSDK.getContext().getPackageManager().getPackageInfo(uri, PackageManager.GET_SIGNATURES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 提供分享
     */
    public static void toShare(ShareInfo shareInfo) {
        if (shareInfo != null) {
            IMobShare iMobShare = shareInfo.getMobShare();
            // An unknown platform gives no handler, and the share is dropped without any message.
            if (iMobShare != null) {
                if (iMobShare.hasClient()) {
                    iMobShare.shareWebpager();
                } else {
                    ToastManager.getInstance().showShort(iMobShare.noInstallClientError());
                }
            }
        }
    }
}
