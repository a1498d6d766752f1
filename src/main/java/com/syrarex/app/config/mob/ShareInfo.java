/*
 * Builds the title, description and link for an invite share and chooses the handler for the
 * target platform. The constructor uses texts that carry the user's own invite code when logged
 * in, or generic texts otherwise, and picks the longer description for Facebook, Twitter and
 * WhatsApp. getMobShare maps the platform name to one of five handlers, and each handler reads
 * this object's fields back. toShare passes the object to MobShare. The setters return this, so
 * fields can be replaced in a chain before sharing.
 */
package com.syrarex.app.config.mob;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.syrarex.app.R;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.config.helper.UserHelper;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;

public class ShareInfo {

    private String shareTitle;

    private String shareDesc;

    private String shareUrl;

    private PlatformActionListener mPlatformActionListener;

    /**
     * Platform name, compared against each platform's NAME constant; it decides both the
     * description variant and the handler.
     */
    private String platform;

    private ShareInfo(String platform) {
        // Login state decides whether the invite code appears in the title, the description and
        // the URL.
        if (UserHelper.isLogin()) {
            UserBean userBean = UserHelper.getUser();
            this.platform = platform;
            shareTitle = ViewUtils.getString(R.string.share_title, userBean.getInviteCodeMine());
            // Facebook, Twitter and WhatsApp use the share_description_more text; any other name,
            // including both WeChat targets, uses share_description.
            if (StringUtils.equals(Facebook.NAME, platform) || StringUtils.equals(Twitter.NAME, platform) || StringUtils.equals(WhatsApp.NAME, platform)) {
                shareDesc = ViewUtils.getString(R.string.share_description_more, userBean.getInviteCodeMine());
            } else {
                shareDesc = ViewUtils.getString(R.string.share_description, userBean.getInviteCodeMine());
            }
            // The invite code is added as the last path segment of the share page, so a code
            // "AB12" gives the page prefix followed by "AB12".
            shareUrl = String.format("https://www.shop.example/h5/share/%s", userBean.getInviteCodeMine());
        } else {
            this.platform = platform;
            shareTitle = ViewUtils.getString(R.string.share_title2);
            if (StringUtils.equals(Facebook.NAME, platform) || StringUtils.equals(Twitter.NAME, platform) || StringUtils.equals(WhatsApp.NAME, platform)) {
                shareDesc = ViewUtils.getString(R.string.share_description_more2);
            } else {
                shareDesc = ViewUtils.getString(R.string.share_description2);
            }
            // Logged-out users get the bare share page with no code.
            shareUrl = "https://www.shop.example/h5/share/";
        }
    }

    /**
     * The texts are fixed when the object is created; a later setPlatform changes which handler
     * getMobShare returns but not the description already chosen.
     */
    public static ShareInfo get(String platform) {
        return new ShareInfo(platform);
    }

    public IMobShare getMobShare() {
        // An unknown or null platform returns null, which MobShare.toShare treats as nothing to
        // share.
        if (StringUtils.equals(platform, Wechat.NAME)) {
            return new WeChatShare(this);
        } else if (StringUtils.equals(platform, Twitter.NAME)) {
            return new TwitterShare(this);
        } else if (StringUtils.equals(platform, Facebook.NAME)) {
            return new FaceBookShare(this);
        } else if (StringUtils.equals(platform, WhatsApp.NAME)) {
            return new WhatsAppShare(this);
        } else if (StringUtils.equals(platform, WechatMoments.NAME)) {
            return new WechatMomentsShare(this);
        }
        return null;
    }

    public PlatformActionListener getPlatformActionListener() {
        return mPlatformActionListener;
    }

    public ShareInfo setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.mPlatformActionListener = platformActionListener;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public ShareInfo setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public ShareInfo setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public ShareInfo setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
        return this;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public ShareInfo setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    /**
     * 仅仅分享文字描述
     */
    public String getOnlyText() {
        // Used by handlers that send a single text; a description "Join" and URL "u" give "Join
        // u", with no title.
        return shareDesc + " " + shareUrl;
    }

    //去分享
    public void toShare() {
        MobShare.toShare(this);
    }
}
