/*
 * Robolectric tests that drive account and profile jobs through AppDriver taps, typing and
 * scrolls, then check toasts, on-screen text and the server's stored values. AccountKit reads the
 * server state with the session token the app saved. Most tests start with Flows.launch and a
 * fresh buyer sign-up. Pictures that the album or camera picker returns must be placed with
 * AppDriver.putPicture before the picker is opened. The profile test builds its buyer only through
 * ServerApi calls and then signs in as a seller in the UI.
 */
package com.syrarex.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.orders.OrderSetup;
import com.syrarex.app.orders.ServerApi;
import com.syrarex.app.ui.item.PushItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Account settings jobs, each from the app's start through its own screens
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Me header "Open a shop" → status page → licence photo → submitted → "under review". */
    @Test
    public void applyToOpenShopSubmitsTheLicence() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        // Placed before the picker opens, so that "Choose from album" has this picture to return.
        AppDriver.putPicture("licence.png", 900, 600, AccountKit.BLUE);
        d.tap("Me");
        d.tap("Open a shop");
        d.require("Apply to open a shop");
        d.tap("btn_upload");
        d.tap("Choose from album");
        d.tap("Submit for review");
        assertEquals("The licence was sent for review", d.lastToast());
        d.require("Application under review");
        d.require("Upload again");
        JsonObject s = AccountKit.settings();
        // Status 1 goes with the "Application under review" page shown above.
        assertEquals(1, s.get("licence_status").getAsInt());
        // The stored URL points into the server's media path, so the picked file was really
        // uploaded.
        assertTrue(s.toString(), s.get("licence_image_url").getAsString().contains("/standin/media/"));
    }

    /** An approved licence is replaced from the overview's licence row ("Upload new license"). */
    @Test
    public void replaceApprovedLicence() {
        AppDriver d = Flows.launch();
        String email = Flows.signUpBuyer(d);
        // Gives the account an old licence URL, and the review call then approves it, so the
        // overview starts at "Approved".
        AccountKit.me().ok("/buyer/account/edit", "licence_image_url", "/standin/img/licence-old.png");
        Flows.standin("/standin/review?email=" + email + "&result=pass");
        AppDriver.putPicture("new-licence.png", 900, 600, AccountKit.BLUE);
        AccountKit.openAccountSettings(d);
        d.require("Approved");
        d.tap("Business license");
        d.tap("Upload new license");
        d.tap("Choose from album");
        // There is no "Submit for review" tap on this path: picking the picture from the licence
        // row sends it at once.
        assertEquals("The licence was sent for review", d.lastToast());
        d.require("Account settings");
        d.require("Under review");
        // Only the stored URL proves the old licence was replaced, since the toast alone would
        // not.
        assertFalse(AccountKit.settings().get("licence_image_url").getAsString().contains("licence-old"));
    }

    /** The overview shows licence status, login e-mail, company, counts, password and e-mail switch. */
    @Test
    public void accountOverview() {
        AppDriver d = Flows.launch();
        String email = Flows.signUpBuyer(d);
        // Adds one address through the API so the overview can show "1 addresses".
        OrderSetup.address(AccountKit.me());
        AccountKit.openAccountSettings(d);
        d.require("Profile picture");
        d.require("Not uploaded");
        d.require(email);
        d.require("Muster Handel GmbH");
        d.require("0 accounts");
        d.require("1 addresses");
        // The password row and the e-mail switch sit at the list's end, off screen until it is
        // scrolled.
        d.scroll("recycler_view", "end");
        d.require("Change password");
        d.require("Receive email notifications");
        d.require("switch_open");
    }

    /** A gallery picture, cropped square, becomes the avatar. */
    @Test
    public void changeAvatar() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        // A 600 x 400 picture is not square, so the square size checked below can only come from
        // the crop.
        AppDriver.putPicture("me.png", 600, 400, AccountKit.BLUE);
        AccountKit.openAccountSettings(d);
        d.tap("Profile picture");
        d.tap("btn_ok");
        d.tap("Choose from album");
        assertEquals("Saved", d.lastToast());
        d.require("Account settings");
        String avatar = UserHelper.getUser().getAvatar();
        assertTrue(avatar, avatar.contains("/standin/media/"));
        // The app's cached user and the server agree on the same avatar URL.
        assertEquals(avatar, AccountKit.me().ok("/user/account/get-info").get("avatar").getAsString());
        // served returns {width, height}; the two must be equal.
        int[] size = AccountKit.served(avatar);
        assertEquals("square avatar", size[0], size[1]);
    }

    /** The editable company fields are saved; company name, country and duty number are labels. */
    @Test
    public void editCompanyInformation() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        AccountKit.openAccountSettings(d);
        d.tap("Company information");
        // The company name must be a plain label; an EditText here would make it editable.
        assertFalse(d.require("tv_company_name") instanceof EditText);
        assertEquals("Muster Handel GmbH", AccountKit.text(d, "tv_company_name"));
        assertEquals("Germany", AccountKit.text(d, "tv_company_location"));
        // type returns the driver, so several fields can be filled in one chain.
        d.type("et_first_name", "Erika").type("et_company_city", "Potsdam");
        d.tap("Done");
        assertEquals("Saved", d.lastToast());
        JsonObject user = AccountKit.me().ok("/user/account/get-info");
        assertEquals("Erika", user.get("firstname").getAsString());
        assertEquals("Potsdam", user.get("location_city").getAsString());
        // The locally kept user is updated as well, not just the server record.
        assertEquals("Erika", UserHelper.getUser().getFirstName());
    }

    /** Delivery addresses: add (with a country), edit, and delete with a swipe and a confirm. */
    @Test
    public void manageDeliveryAddresses() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        AccountKit.openAccountSettings(d);
        d.tap("Addresses");
        d.tap("Add address");
        d.type("et_first_name", "Eva").type("et_last_name", "Muster").type("et_mobile", "+49 151 1234567")
                .type("et_tel", "030 123").type("et_youzheng", "10115").type("et_city", "Berlin")
                .type("et_stree", "Invalidenstrasse").type("et_stree_number", "12").type("et_more_address", "Hof 2");
        // Tapping ll_count opens the country list, and choosing "France" should show up as
        // "Country: France".
        d.tap("ll_count");
        d.tap("France");
        d.tap("Done");
        assertEquals("Address added", d.lastToast());
        d.require("Country: France");
        // Tapping the row by its name opens the address for editing.
        d.tap("Eva Muster");
        d.type("et_city", "Potsdam");
        d.tap("Done");
        // The region line joins the zip typed earlier with the edited city, so 10115 and Potsdam
        // give "Region: 10115 Potsdam".
        d.require("Region: 10115 Potsdam");
        ((SwipeMenuLayout) d.require("swipe_layout")).smoothOpenRightMenu();
        // tv_del can only be reached once the row's right menu has been opened in code on the line
        // above.
        d.tap("tv_del");
        d.require("Delete this entry?");
        d.tap("Confirm");
        assertNull(d.screen(), d.find("Eva Muster"));
        // The newly signed-up buyer had no address, so the count is back to 0 after the delete.
        assertEquals(0, AccountKit.settings().get("count_address").getAsInt());
    }

    /** Add a payout account, rename it, delete it with a swipe and a confirm. */
    @Test
    public void manageBankAccounts() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        AccountKit.openAccountSettings(d);
        d.tap("Payout accounts");
        d.tap("Add a payout account");
        d.type("et_account_name", "Muster GmbH").type("et_account_iban", "DE89 3704 0044 0532 0130 00")
                .type("et_account_bic", "COBADEFFXXX");
        d.tap("Done");
        assertEquals("Bank account added", d.lastToast());
        // The IBAN was typed in groups with spaces but is shown as one run of 22 characters, so
        // the spaces are dropped before it is shown.
        d.require("IBAN: DE89370400440532013000");
        // icon_edit opens the existing account, so the rename changes it rather than adding a
        // second one.
        d.tap("icon_edit");
        d.type("et_account_name", "Muster Handel GmbH");
        d.tap("Done");
        d.require("Muster Handel GmbH");
        ((SwipeMenuLayout) d.require("swipe_layout")).smoothOpenRightMenu();
        d.tap("tv_del");
        d.tap("Confirm");
        assertNull(d.screen(), d.find("IBAN: DE89370400440532013000"));
        assertEquals(0, AccountKit.settings().get("count_account").getAsInt());
    }

    /** The e-mail switch turns off and on again, as the server accepts it. */
    @Test
    public void emailNotificationSwitch() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        AccountKit.openAccountSettings(d);
        d.scroll("recycler_view", "end");
        d.tap("switch_open");
        // Each tap is sent at once: the server flag and PushItem's local flag are both checked
        // after each toggle.
        assertEquals(0, AccountKit.settings().get("receive_email_notify").getAsInt());
        assertFalse(PushItem.isAcceptPushEmail());
        d.tap("switch_open");
        assertEquals(1, AccountKit.settings().get("receive_email_notify").getAsInt());
        assertTrue(PushItem.isAcceptPushEmail());
    }

    /** A seller opens the buyer of an order and calls and e-mails them. */
    @Test
    public void userProfileWithCallAndEmail() {
        String buyerEmail = Flows.newEmail("profile");
        // The buyer exists only on the server, built entirely through API calls without the UI.
        ServerApi buyer = ServerApi.register(buyerEmail, Flows.PASSWORD);
        buyer.ok("/user/account/complete-company-info", "firstname", "Paul", "lastname", "Profil",
                "company_name", "Profil Handel KG", "country_id", "1", "mobile_phone", "+49 170 5550000");
        buyer.ok("/user/account/complete-address-info", "location_zip_code", "20095", "location_city", "Hamburg",
                "location_street_name", "Jungfernstieg", "location_street_number", "7");
        // The order makes the buyer's company show in the seller's Orders list, which is the way
        // to the profile.
        OrderSetup.placeOrder(buyer);
        AppDriver d = Flows.launch();
        Flows.logInSeller(d, Flows.ANNA, Flows.ANNA_PASSWORD);
        d.tap("Orders");
        d.tap("Profil Handel KG");
        d.require("Profile");
        assertEquals(buyerEmail, AccountKit.text(d, "tv_email"));
        assertEquals("Hamburg", AccountKit.text(d, "et_company_city"));
        d.tap("rb_call_phone");
        d.tap("rb_send_email");
        // externalIntents records the intents sent out of the app; the call was tapped first, so
        // the dial intent is second to last and the mail intent last.
        Intent dial = d.externalIntents.get(d.externalIntents.size() - 2);
        Intent mail = d.externalIntents.get(d.externalIntents.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The stored phone number keeps its spaces; data decodes the URI so the number compares as
        // typed.
        assertEquals("tel:+49 170 5550000", data(dial));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + buyerEmail, data(mail));
    }

    /**
     * Uri.decode turns percent escapes back into characters, for example "%20" into a space, so
     * the expected strings can be written plainly.
     */
    private static String data(Intent intent) {
        return android.net.Uri.decode(intent.getData().toString());
    }

    /** The camera takes the newest picture; the licence is compressed to the screen's width but not cropped, then uploaded. */
    @Test
    public void takePhotoWithTheCamera() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        AppDriver.putPicture("older.png", 400, 400, AccountKit.BLUE);
        // Two pictures of different sizes: only the newest, 900 x 600, fits the size check below,
        // while the older square one would fail it.
        AppDriver.putPicture("newest.png", 900, 600, AccountKit.BLUE);
        AccountKit.openAccountSettings(d);
        d.tap("Business license");
        d.tap("Take a photo");
        d.tap("Submit for review");
        String url = AccountKit.settings().get("licence_image_url").getAsString();
        int[] size = AccountKit.served(url);
        int width = d.app().getResources().getDisplayMetrics().widthPixels;
        // The height scales 600 by width/900 without cropping; for example a width of 1080 gives
        // Math.round(720.0) = 720, expecting "1080 x 720".
        assertEquals(url, width + " x " + Math.round(600f * width / 900), size[0] + " x " + size[1]);
        // The source was a PNG, but the uploaded file ends in .jpg.
        assertTrue(url, url.endsWith(".jpg"));
    }

    /** Product pictures open full screen; swiping moves the counter. */
    @Test
    public void picturesFullScreen() throws Exception {
        AppDriver d = Flows.launch();
        d.tap("et_search");
        d.tap("dress");
        d.tap("Summer linen dress");
        // The banner's first child is its ViewPager.
        android.support.v4.view.ViewPager banner =
                (android.support.v4.view.ViewPager) ((android.view.ViewGroup) d.require("banner")).getChildAt(0);
        // ViewPager children are not kept in page order, so the private LayoutParams.position
        // field is read by reflection to find the child showing the current item.
        java.lang.reflect.Field position = android.support.v4.view.ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (position.getInt(banner.getChildAt(i).getLayoutParams()) == banner.getCurrentItem()) {
                // Only the current page's child is clicked, which opens the pictures full screen.
                banner.getChildAt(i).performClick();
            }
        }
        // Lets the full-screen page appear before its counter is read.
        d.settle();
        d.require("1/2");
        // Scrolling view_pager to "1" moves to the second picture, so the counter becomes 2/2.
        d.scroll("view_pager", "1");
        d.require("2/2");
        // the picture loader works on its own threads: give it a few seconds
        for (int i = 0; i < 50 && ((ImageView) d.require("iv_img")).getDrawable() == null; i++) {
            // This waits up to 50 times 100 ms, about five seconds in all, and stops early once
            // the drawable is set; settle runs pending main-thread work after each wait.
            Thread.sleep(100);
            d.settle();
        }
        // Still null here means the loop ran out of time without the picture loading.
        assertNotNull(((ImageView) d.require("iv_img")).getDrawable());
    }
}
