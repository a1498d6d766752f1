package com.syrarex.app.cart;

/**
 * The device without a working network: every new connection of the app goes to a proxy address
 * where nothing listens (the JVM's proxy settings), so its calls fail as they do offline.
 */
public final class Offline {

    private Offline() {
    }

    public static void on() {
        System.setProperty("https.proxyHost", "127.0.0.19");
        System.setProperty("https.proxyPort", "9");
    }

    public static void off() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }
}
