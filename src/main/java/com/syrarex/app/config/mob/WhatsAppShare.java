/*
 * Shares to WhatsApp as plain text of the description and URL, with the app logo, after checking
 * that the WhatsApp package is installed. When it is not installed, MobShare shows the fixed
 * not-installed message from the base class.
 */
package com.syrarex.app.config.mob;

import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.whatsapp.WhatsApp;

import com.syrarex.app.R;
import com.fast.library.AppHolder;

/**
 * WhatsApp分享
 */
public class WhatsAppShare extends IMobShare {

    public WhatsAppShare(ShareInfo shareInfo) {
        super(shareInfo);
    }

    @Override
    public boolean hasClient() {
        // Overrides the base default of true, so the share only runs when this package is found.
        return MobShare.isValidClient("com.whatsapp");
    }

    @Override
    public void shareWebpager() {
        Platform platform = ShareSDK.getPlatform(WhatsApp.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(shareInfo.getShareTitle());
        sp.setText(shareInfo.getOnlyText());
        sp.setImageData(BitmapFactory.decodeResource(AppHolder.getContext().getResources(), R.mipmap.logo));
        platform.setPlatformActionListener(shareInfo.getPlatformActionListener());
        platform.share(sp);
    }

}
