/*
 * Shares the ShareInfo to WeChat Moments as a webpage card, joining the title and description into
 * one string that is used as both the title and the text. It runs the same installed-package check
 * and shows the same error message as WeChatShare.
 */
package com.syrarex.app.config.mob;

import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.syrarex.app.R;
import com.fast.library.AppHolder;
import com.fast.library.utils.ViewUtils;

/**
 * 微信朋友圈
 */
public class WechatMomentsShare extends IMobShare {

    public WechatMomentsShare(ShareInfo shareInfo) {
        super(shareInfo);
    }

    @Override
    public void shareWebpager() {
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        // A title "T" and description "D" give "T,D" for both fields, so the description still
        // shows where only the title is displayed.
        sp.setText(shareInfo.getShareTitle() + "," + shareInfo.getShareDesc());
        sp.setTitle(shareInfo.getShareTitle() + "," + shareInfo.getShareDesc());
        sp.setUrl(shareInfo.getShareUrl());
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageData(BitmapFactory.decodeResource(AppHolder.getContext().getResources(), R.mipmap.logo));
        platform.setPlatformActionListener(shareInfo.getPlatformActionListener());
        platform.share(sp);
    }

    @Override
    public boolean hasClient() {
        // Moments posts go through the WeChat app, so the same package name is checked.
        return MobShare.isValidClient("com.tencent.mm");
    }

    @Override
    public String noInstallClientError() {
        return ViewUtils.getString(R.string.share_error_not_install_wechat);
    }
}
