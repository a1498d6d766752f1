// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: hands out the Platform for a platform
// NAME (Facebook, Twitter, Wechat, WechatMoments, WhatsApp), each tied to the package of the app
// it shares to.
package cn.sharesdk.framework;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, String> PACKAGES = new HashMap<>();

    static {
        PACKAGES.put(Facebook.NAME, "com.facebook.katana");
        PACKAGES.put(Twitter.NAME, "com.twitter.android");
        PACKAGES.put(Wechat.NAME, "com.tencent.mm");
        PACKAGES.put(WechatMoments.NAME, "com.tencent.mm");
        PACKAGES.put(WhatsApp.NAME, "com.whatsapp");
    }

    private ShareSDK() {
    }

    /**
     * The platform of that name, or null for a name ShareSDK does not know.
     */
    public static Platform getPlatform(String name) {
        String packageName = PACKAGES.get(name);
        return packageName == null ? null : new Platform(name, packageName);
    }
}
