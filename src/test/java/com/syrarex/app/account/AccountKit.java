package com.syrarex.app.account;

import android.graphics.Color;

import com.google.gson.JsonObject;
import com.syrarex.app.config.helper.SpHelper;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.orders.ServerApi;

import java.awt.image.BufferedImage;

/**
 * The colour of the pictures the account tests put on the device, the sizes of the pictures the
 * stand-in serves, and the server's view of the app's account.
 */
final class AccountKit {

    private AccountKit() {
    }

    /** The colour of the pictures the account tests put on the device. */
    static final int BLUE = Color.rgb(30, 120, 200);

    /** The size {width, height} of a picture the stand-in serves at this URL. */
    static int[] served(String url) {
        try {
            BufferedImage img = com.syrarex.app.shop.Pictures.fetch(url);
            return new int[]{img.getWidth(), img.getHeight()};
        } catch (Exception e) {
            throw new AssertionError("picture " + url + ": " + e, e);
        }
    }

    /** The stand-in's API as the app's signed-in user (the session token the app keeps). */
    static ServerApi me() {
        return ServerApi.of(SpHelper.get().readString("TOKEN"));
    }

    /** The signed-in user's setting_info as the server keeps it (licence, counts, e-mail switch). */
    static JsonObject settings() {
        return me().ok("/buyer/index/get-overall-info").getAsJsonObject("setting_info");
    }

    /** From the buyer main screen: the Me header opens the account overview. */
    static void openAccountSettings(AppDriver d) {
        d.tap("Me");
        d.tap("rl_head");
        d.require("Account settings");
    }

    static String text(AppDriver d, String id) {
        return String.valueOf(((android.widget.TextView) d.require(id)).getText());
    }
}
