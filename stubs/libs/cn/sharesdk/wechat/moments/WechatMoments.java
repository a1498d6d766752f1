// Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments: names the WeChat moments platform for
// ShareSDK.getPlatform; sharing goes to the app com.tencent.mm.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
