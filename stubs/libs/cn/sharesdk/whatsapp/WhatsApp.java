// Stand-in for ShareSDK's cn.sharesdk.whatsapp.WhatsApp: names the WhatsApp platform for
// ShareSDK.getPlatform; sharing goes to the app com.whatsapp.
package cn.sharesdk.whatsapp;

public class WhatsApp {

    public static final String NAME = "WhatsApp";

    private WhatsApp() {
    }
}
