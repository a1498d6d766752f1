/*
 * Shares the title, description and URL from a ShareInfo to Facebook, with the app logo as the
 * image, and reports the result to the ShareInfo's listener; it keeps IMobShare's default
 * hasClient, so no install check runs first.
 */
package com.syrarex.app.config.mob;

import android.graphics.BitmapFactory;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.syrarex.app.R;
import com.fast.library.AppHolder;

/**
 * 脸谱分享
 */
public class FaceBookShare extends IMobShare {

    public FaceBookShare(ShareInfo shareInfo) {
        super(shareInfo);
    }

    @Override
    public void shareWebpager() {
        Platform platform = ShareSDK.getPlatform(Facebook.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareInfo.getShareTitle());
        sp.setText(shareInfo.getShareDesc());
        sp.setUrl(shareInfo.getShareUrl());
        sp.setImageData(BitmapFactory.decodeResource(AppHolder.getContext().getResources(), R.mipmap.logo));
        // The listener is attached before share is called so the callback is in place; it is null
        // unless setPlatformActionListener was called.
        platform.setPlatformActionListener(shareInfo.getPlatformActionListener());
        platform.share(sp);
    }

}
