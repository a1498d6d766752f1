// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat: names the WeChat friends platform for
// ShareSDK.getPlatform; sharing goes to the app com.tencent.mm.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
