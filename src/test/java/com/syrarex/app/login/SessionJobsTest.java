package com.syrarex.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrarex.app.config.helper.SpHelper;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.ui.activity.ActivityMain;
import com.syrarex.app.ui.activity.FragmentLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log out (buyer and seller), forced re-login on an ended session, a guest asked to log in. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    /** Buyer: Me → "Log out" → confirm: the session is cleared and the login screen opens. */
    @Test
    public void buyerLogsOut() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        d.tap("Me");
        d.scroll("recycler_view", "end");
        d.tap("Log out");
        d.require("Do you want to log out?");
        d.tap("Confirm");
        Flows.expectFragment(d, FragmentLogin.class);
        assertFalse(UserHelper.isLogin());
        assertEquals("", SpHelper.get().getSp().getString(SpHelper.Key.TOKEN, ""));
    }

    /**
     * Seller: the shop's Me → "Log out" → confirm; the role falls back to buyer and the shop's
     * screen is closed: the next user's main screen is the only one, Back leaves the app.
     */
    @Test
    public void sellerLogsOut() {
        AppDriver d = Flows.launch();
        Flows.logInSeller(d, Flows.LI_WEI, Flows.LI_WEI_PASSWORD);
        d.tap("Me");
        d.scroll("recycler_view", "end");
        d.tap("Log out");
        d.tap("Confirm");
        Flows.expectFragment(d, FragmentLogin.class);
        assertFalse(UserHelper.isLogin());
        assertTrue(UserHelper.isBuyerRole());
        d.type("et_email", Flows.MARCO).tap("btn_ok");
        d.type("et_pwd", Flows.MARCO_PASSWORD).tap("btn_ok");
        Flows.expect(d, ActivityMain.class);
        d.back();
        assertNull(d.screen(), d.topActivity());
    }

    /**
     * The password is changed elsewhere (the server ends every session of the account); the
     * app's next call answers 30001: toast, logout, login screen.
     */
    @Test
    public void endedSessionForcesLoginAgain() {
        AppDriver d = Flows.launch();
        String email = Flows.signUpBuyer(d);
        com.google.gson.JsonObject reply = com.syrarex.app.orders.ServerApi.call(null, "/user/account/change-password",
                "email", email, "password_old", Flows.PASSWORD, "password_new", "Elsewhere-pass-1");
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        d.tap("Me");
        d.tap("rl_head");
        assertEquals("Please log in first", d.lastToast());
        Flows.expectFragment(d, FragmentLogin.class);
        assertFalse(UserHelper.isLogin());
    }

    /**
     * A guest's favourite on a product, and the Cart tab, toast "Please log in first" and
     * open the login screen; once logged in, the Cart tab opens.
     */
    @Test
    public void guestIsAskedToLogIn() {
        AppDriver d = Flows.launch();
        d.tap("et_search");
        d.tap("dress");
        d.tap("Summer linen dress");
        d.tap("iv_collect");
        assertEquals("Please log in first", d.lastToast());
        Flows.expectFragment(d, FragmentLogin.class);
        d.back();
        d.back();
        d.back();
        Flows.expect(d, ActivityMain.class);
        d.tap("Cart");
        Flows.expectFragment(d, FragmentLogin.class);
        d.type("et_email", Flows.MARCO).tap("btn_ok");
        d.type("et_pwd", Flows.MARCO_PASSWORD).tap("btn_ok");
        Flows.expect(d, ActivityMain.class);
        d.tap("Cart");
        Flows.expect(d, ActivityMain.class);
        assertEquals(3, ((com.syrarex.app.view.navigation.BottomNavigationView) d.require("bottom_navigation")).getCurrentPosition());
        d.back(); // the guest's main screen is the logged-in one: Back leaves the app
        assertNull(d.screen(), d.topActivity());
    }
}
