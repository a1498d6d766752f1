/*
 * Shares the ShareInfo to a WeChat friend as a webpage card, with title, description, link and the
 * app logo. Unlike the default, it checks that the WeChat package is installed. When it is
 * missing, MobShare shows the not-installed string and never calls shareWebpager.
 */
package com.syrarex.app.config.mob;

import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.syrarex.app.R;
import com.fast.library.AppHolder;
import com.fast.library.utils.ViewUtils;

/**
 * 微信好友
 */
public class WeChatShare extends IMobShare {


    public WeChatShare(ShareInfo shareInfo) {
        super(shareInfo);
    }

    @Override
    public void shareWebpager() {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(shareInfo.getShareDesc());
        sp.setTitle(shareInfo.getShareTitle());
        sp.setUrl(shareInfo.getShareUrl());
        // SHARE_WEBPAGE makes the URL the card's target, with the title and text shown on the
        // card.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageData(BitmapFactory.decodeResource(AppHolder.getContext().getResources(), R.mipmap.logo));
        platform.setPlatformActionListener(shareInfo.getPlatformActionListener());
        platform.share(sp);
    }

    @Override
    public boolean hasClient() {
        // WechatMomentsShare runs the same package check, since both targets go through the same
        // app.
        return MobShare.isValidClient("com.tencent.mm");
    }

    @Override
    public String noInstallClientError() {
        return ViewUtils.getString(R.string.share_error_not_install_wechat);
    }

}
