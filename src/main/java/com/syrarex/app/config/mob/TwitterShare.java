/*
 * Shares to Twitter as one text made of the description and URL from getOnlyText, with the app
 * logo; the title is not sent, and the inherited hasClient lets the share run with no install
 * check.
 */
package com.syrarex.app.config.mob;

import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.twitter.Twitter;

import com.syrarex.app.R;
import com.fast.library.AppHolder;

/**
 * 推特分享
 */
public class TwitterShare extends IMobShare {

    public TwitterShare(ShareInfo shareInfo) {
        super(shareInfo);
    }


    @Override
    public void shareWebpager() {
        Platform platform = ShareSDK.getPlatform(Twitter.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        // No separate URL parameter is set, so the link reaches Twitter only inside this text.
        sp.setText(shareInfo.getOnlyText());
        sp.setImageData(BitmapFactory.decodeResource(AppHolder.getContext().getResources(), R.mipmap.logo));
        platform.setPlatformActionListener(shareInfo.getPlatformActionListener());
        platform.share(sp);
    }


}
