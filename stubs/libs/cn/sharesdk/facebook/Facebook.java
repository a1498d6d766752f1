// Stand-in for ShareSDK's cn.sharesdk.facebook.Facebook: names the Facebook platform for
// ShareSDK.getPlatform; sharing goes to the app com.facebook.katana.
package cn.sharesdk.facebook;

public class Facebook {

    public static final String NAME = "Facebook";

    private Facebook() {
    }
}
