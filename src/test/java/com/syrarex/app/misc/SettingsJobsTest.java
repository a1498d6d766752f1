package com.syrarex.app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.caltabex.common.ui.activity.ActivityWeb;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.ui.activity.ActivityMain;
import com.syrarex.app.ui.fragment.FragmentSetting;
import com.syrarex.app.ui.item.PushItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Web pages, the settings screen, push on and off, the push alias, app updates. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @After
    public void noUpdatePublished() {
        Phone.publish(1, false);
    }

    /** From the buyer main screen of a signed-in user: Me, Settings. */
    static void openSettings(AppDriver d) {
        d.tap("Me");
        d.scroll("recycler_view", "end");
        d.tap("Settings");
        Flows.expectFragment(d, FragmentSetting.class);
    }

    /** Help centre (Me), about us (Settings) and the account FAQ (wallet), from the configuration. */
    @Test
    public void openTheHelpAboutAndFaqPages() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        d.tap("Me");
        d.scroll("recycler_view", "end");
        d.tap("Help center");
        Flows.expect(d, ActivityWeb.class);
        assertEquals("https://www.shop.example/h5/en-us/help.html", Phone.webUrl(d));
        d.back();

        d.tap("Settings");
        d.tap("About us");
        assertEquals("https://www.shop.example/h5/en-us/about.html", Phone.webUrl(d));
        d.back();
        d.back();

        d.scroll("recycler_view", "0");
        d.tap("My wallet");
        d.tap("FAQ");
        assertEquals("https://www.shop.example/h5/en-us/account-faq.html", Phone.webUrl(d));
    }

    /** Rate the app in the market; clear the cache after confirming, its size shown before and after. */
    @Test
    public void rateTheAppAndClearTheCache() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        // the home page's pictures go to the cache as they arrive
        d.waitFor(() -> com.syrarex.app.config.CacheDataManager.getFolderSize(d.app().getCacheDir()) > 0);
        openSettings(d);
        d.tap("Rate the app");
        Intent market = Phone.lastExternal(d);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.syrarex.app", market.getDataString());

        String before = cacheSize(d);
        assertNotEquals("pictures were cached while browsing", "0.0Byte", before);
        d.tap("Clear cache");
        d.require("Clear the cached data?");
        d.tap("Confirm");
        d.waitFor(() -> "Cache cleared".equals(d.lastToast()));
        assertEquals("0.0Byte", cacheSize(d));
    }

    /** The settings switch turns push off and on again. */
    @Test
    public void turnPushOffAndOn() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        openSettings(d);
        assertTrue("on by default", pushRow(d).isOpen());
        d.tap("switch_open");
        assertTrue(Phone.pushStopped(d));
        assertFalse(PushItem.isAcceptPushMessage());
        d.tap("switch_open");
        assertFalse(Phone.pushStopped(d));
        assertTrue(PushItem.isAcceptPushMessage());
    }

    /** Signing up gives the push service the user's id as alias, logging out takes it away, logging in sets it again. */
    @Test
    public void pushAliasFollowsLoginAndLogout() {
        AppDriver d = Flows.launch();
        assertNull(Phone.pushAlias(d));
        String email = Flows.signUpBuyer(d);
        String id = String.valueOf(UserHelper.getUser().getUserId());
        assertEquals(id, Phone.pushAlias(d));

        d.tap("Me");
        d.scroll("recycler_view", "end");
        d.tap("Log out");
        d.tap("Confirm");
        d.require("et_email");
        assertNull(Phone.pushAlias(d));

        d.type("et_email", email).tap("btn_ok");
        d.type("et_pwd", Flows.PASSWORD).tap("btn_ok");
        assertEquals(id, Phone.pushAlias(d));
    }

    /**
     * No update by default; a newer release is offered at the start, and after a cancel there
     * still by hand; confirming goes to the market.
     */
    @Test
    public void checkForAnUpdateAtStartAndByHand() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        openSettings(d);
        assertEquals("Current version 1.0.0", String.valueOf(((TextView) d.require("Current version")).getText()));
        d.tap("Check for updates");
        assertEquals("You have the latest version", d.lastToast());

        Phone.publish(2, false);
        Phone.restart(d);
        Flows.expect(d, ActivityMain.class);
        d.require("Update available");
        d.require("Bug fixes and improvements.");
        d.tap("Cancel");
        assertNull(d.find("Update available"));

        openSettings(d);
        d.tap("Check for updates");
        d.require("Update available");
        d.tap("Confirm");
        Intent play = Phone.lastExternal(d);
        assertEquals("com.android.vending", play.getPackage());
        assertEquals("market://details?id=com.syrarex.app", play.getDataString());
        assertNull(d.find("Update available"));
    }

    static PushItem pushRow(AppDriver d) {
        for (Object row : ((FragmentSetting) Flows.topFragment(d)).getAdapter().getDataList()) {
            if (row instanceof PushItem) return (PushItem) row;
        }
        throw new AssertionError("no push row:\n" + d.screen());
    }

    /** The size shown in the "Clear cache" row. */
    private static String cacheSize(AppDriver d) {
        android.view.View row = (android.view.View) d.require("Clear cache").getParent();
        return String.valueOf(((TextView) row.findViewById(com.syrarex.app.R.id.tv_desc)).getText());
    }
}
