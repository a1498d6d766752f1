// Stand-in for ShareSDK's cn.sharesdk.twitter.Twitter: names the Twitter platform for
// ShareSDK.getPlatform; sharing goes to the app com.twitter.android.
package cn.sharesdk.twitter;

public class Twitter {

    public static final String NAME = "Twitter";

    private Twitter() {
    }
}
