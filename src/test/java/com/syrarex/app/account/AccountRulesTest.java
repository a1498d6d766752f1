package com.syrarex.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.orders.ServerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the account jobs rest on: what the licence row and the shop application page do for
 * each licence status, the address and account screens as pickers, and refused edits.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /** Status 0 and 2: pick and submit; 1: the application page; 3: the update page. */
    @Test
    public void licenceRowAndApplicationPageFollowTheStatus() {
        AppDriver d = Flows.launch();
        String email = Flows.signUpBuyer(d);
        java.io.File licence = AppDriver.putPicture("licence.png", 900, 600, AccountKit.BLUE);
        AccountKit.openAccountSettings(d);
        d.require("Not uploaded");
        d.tap("Business license");
        d.tap("Choose from album");
        d.tap("Submit for review");
        d.require("Under review");

        d.tap("Business license");
        d.require("Application under review");
        review(email, "reject");
        d.back();
        d.require("Rejected");
        d.tap("Business license");
        d.tap("Choose from album");
        d.tap("Submit for review");
        d.require("Under review");

        d.tap("Business license");
        d.require("Application under review");
        review(email, "pass");
        assertTrue(licence.delete());
        d.tap("Upload again");
        d.tap("Choose from album");
        // nothing was picked; the page reloads as it comes back
        d.require("Your application was approved. You can now switch to your shop.");
        assertNull(d.screen(), d.find("Upload again"));
        d.back();
        d.require("Approved");
        d.tap("Business license");
        d.require("Upload new license");
        assertEquals(3, AccountKit.settings().get("licence_status").getAsInt());
    }

    /** The platform's decision on the licence waiting for review (it passes by itself after 10 s). */
    private static void review(String email, String result) {
        String answer = Flows.standin("/standin/review?email=" + email + "&result=" + result);
        assertTrue("review " + result + ": " + answer, answer.contains("licence_status"));
    }

    /** The withdraw page's account row and the order's address row return what was picked. */
    @Test
    public void pickersReturnTheChoice() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        ServerApi me = AccountKit.me();
        me.ok("/user/address/add", "firstname", "Eva", "lastname", "Erste", "country_id", "1",
                "mobile_phone", "+49 151 1111111", "location_zip_code", "10115", "location_city", "Berlin",
                "location_street_name", "Invalidenstrasse", "location_street_number", "12");
        me.ok("/user/address/add", "firstname", "Otto", "lastname", "Zweite", "country_id", "1",
                "mobile_phone", "+49 151 2222222", "location_zip_code", "80331", "location_city", "Muenchen",
                "location_street_name", "Marienplatz", "location_street_number", "1");
        me.ok("/user/receiptaccount/add", "name", "Erstes Konto", "iban", "DE89370400440532013000", "bic", "COBADEFFXXX");
        me.ok("/user/receiptaccount/add", "name", "Zweites Konto", "iban", "DE02120300000000202051", "bic", "BYLADEM1001");

        d.tap("Me");
        d.tap("My wallet");
        d.tap("Withdraw");
        assertEquals("Erstes Konto", AccountKit.text(d, "tv_name"));
        d.tap("ll_account");
        d.require("Payout accounts");
        d.tap("Zweites Konto");
        d.require("Withdraw balance");
        assertEquals("Zweites Konto", AccountKit.text(d, "tv_name"));
        assertEquals("DE02120300000000202051", AccountKit.text(d, "tv_iban"));

        d.back();
        d.back();
        d.tap("Home");
        d.tap("et_search");
        d.tap("dress");
        d.tap("Summer linen dress");
        d.tap("rb_buy_now");
        d.tap("White, 6 pieces");
        d.tap("rb_confirm");
        d.require("Confirm order");
        d.tap("Eva Erste");
        d.require("Addresses");
        d.tap("Otto Zweite");
        d.require("Confirm order");
        assertEquals("Otto Zweite", AccountKit.text(d, "tv_name"));
        d.require("Region: 80331 Muenchen");
    }

    /** A refused account edit keeps the form open with what was typed; the list keeps the old values. */
    @Test
    public void refusedEditLeavesTheFormAsItWas() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        AccountKit.me().ok("/user/receiptaccount/add", "name", "Erstes Konto", "iban", "DE89370400440532013000",
                "bic", "COBADEFFXXX");
        AccountKit.openAccountSettings(d);
        d.tap("Payout accounts");
        d.tap("Erstes Konto");
        d.type("et_account_iban", "DE00 1111 2222");
        d.tap("Done");
        assertEquals("Please enter a valid IBAN", d.lastToast());
        d.require("Payout account");
        assertEquals("DE00 1111 2222", AccountKit.text(d, "et_account_iban"));
        d.back();
        d.require("IBAN: DE89370400440532013000");
        assertEquals("DE89370400440532013000", AccountKit.me().ok("/user/receiptaccount/get-all")
                .getAsJsonArray("rows").get(0).getAsJsonObject().get("iban").getAsString());

        // the company form: emptying a required field turns "Done" off
        d.back();
        d.tap("Company information");
        d.type("et_company_phone", "");
        assertFalse(d.require("Done").isEnabled());
    }

    /** No picture on the device: the picker's error is shown and nothing is uploaded. */
    @Test
    public void pickingWithoutAPictureUploadsNothing() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        AccountKit.openAccountSettings(d);
        d.tap("Profile picture");
        d.tap("btn_ok");
        d.tap("Choose from album");
        assertTrue(d.lastToast(), d.lastToast().startsWith("No picture"));
        d.require("Profile picture");
        assertEquals("", UserHelper.getUser().getAvatar());
    }
}
