package com.syrarex.app.cart;

import android.view.View;

import com.syrarex.app.config.helper.SpHelper;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;

/**
 * A buyer who signed up through the app's screens, with the session token the app keeps (for the
 * server-side setup a test starts from).
 */
public final class Shopper {

    public final AppDriver d;
    public final String token;

    private Shopper(AppDriver d) {
        this.d = d;
        this.token = SpHelper.get().readString(SpHelper.Key.TOKEN);
    }

    /** Launches the app and signs a new buyer up (company profile included). Ends on the buyer main screen. */
    public static Shopper signUp() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        return new Shopper(d);
    }

    /** Starts the app again from its launcher, as the user does after the setup changed things elsewhere. */
    public Shopper reopen() {
        d.launch();
        Flows.dismissUpdatePrompt(d);
        return this;
    }

    /** Opens the Cart tab; answers the cart's area (the list, or the empty / error state in its place). */
    public View cart() {
        d.tap("Cart");
        return (View) d.topActivity().findViewById(com.syrarex.app.R.id.rl_shop_car).getParent();
    }

    /** The cart's bottom bar (select all, count, total, confirm). */
    public View bottom() {
        return d.require("ll_bottom");
    }

    /** A delivery address in Germany, made on the server (the address book is another job). */
    public int address() {
        return Backend.addAddress(token, 1, "Berlin", "Invalidenstrasse");
    }
}
