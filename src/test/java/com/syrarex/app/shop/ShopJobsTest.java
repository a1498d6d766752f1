/*
 * Drives the app under Robolectric through the seller's shop screens and checks each screen's text
 * against values from the server. Before each test, ShopServer calls prepare the users, products
 * and paid orders, and their return values become the expected figures. Every test except
 * mineShowsShopOverview makes its own empty seller with newSeller and enters the shop through
 * openNewShop, which launches the app, logs in and switches to the shop. mineShowsShopOverview
 * uses the existing Flows.MARCO account. AppDriver finds views by id name or by shown text.
 * ShopRulesTest reuses text and openNewShop.
 */
package com.syrarex.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.ui.activity.ActivityMain;
import com.syrarex.app.ui.activity.ActivityShopMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The seller's shop settings, each from the app's start through its own screens. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /**
     * Reads the shown text of the view with this id name; the cast fails if that view is not a
     * TextView.
     */
    static String text(AppDriver d, String id) {
        return String.valueOf(((TextView) d.require(id)).getText());
    }

    /**
     * Locale.US keeps a decimal point whatever the device locale is, so 120 gives "120.00";
     * callers that expect a comma replace it afterwards.
     */
    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** A new seller (empty shop) signed in through the app; ends on the shop's main screen. */
    static AppDriver openNewShop(String[] seller) {
        AppDriver d = Flows.launch();
        // seller[0] is the email from newSeller, and every new seller shares Flows.PASSWORD.
        Flows.logIn(d, seller[0], Flows.PASSWORD);
        Flows.switchToShop(d);
        return d;
    }

    /** The dashboard shows today's and yesterday's turnover, paid orders and visits. */
    @Test
    public void dashboardShowsTodayAgainstYesterday() {
        // newSeller answers {email, token}, so seller[1] below is the seller's API token.
        String[] seller = ShopServer.newSeller("Dashboard Handel GmbH");
        // System.nanoTime makes the title unique across runs against the same server.
        int product = ShopServer.addProduct(seller[1], "Dashboard lamp " + System.nanoTime(), 40);
        String[] buyer = ShopServer.newBuyer();
        // The last argument is daysAgo: 0 keeps the order today and 1 moves it to yesterday. The
        // expected figures are the amounts the server reports as paid, not price times boxes.
        double today = ShopServer.paidOrder(buyer, seller[1], product, 3, 0);
        double yesterday = ShopServer.paidOrder(buyer, seller[1], product, 1, 1);
        // One guest visit today, so today's page views are 1 and yesterday's are 0.
        ShopServer.visit(product);

        AppDriver d = openNewShop(seller);
        // d.screen() is only the failure message, so a mismatch shows what the screen held.
        assertEquals(d.screen(), money(today), text(d, "tv_today_turnover"));
        assertEquals("Yesterday " + money(yesterday), text(d, "tv_yestoday_turnover"));
        // Each order counts once, whatever its number of boxes.
        assertEquals("1", text(d, "tv_today_payment_count"));
        assertEquals("Yesterday 1", text(d, "tv_yestoday_payment_count"));
        assertEquals("1", text(d, "tv_today_page_view"));
        assertEquals("Yesterday 0", text(d, "tv_yestoday_page_view"));
        assertEquals("Income of the last 90 days", text(d, "tv_day_income_desc"));
        // The 90-day income sums both orders and shows a comma decimal with the sign in front. If
        // the orders paid 120 and 40, it shows "€160,00".
        assertEquals("€" + money(today + yesterday).replace('.', ','), text(d, "tv_day_income"));
    }

    /** The seller's Mine shows the shop, the balance and the counts of groups and templates. */
    @Test
    public void mineShowsShopOverview() {
        // The existing seller's overview is fetched through the API first, so the Mine rows are
        // compared with live server values rather than fixed numbers.
        String token = ShopServer.login(Flows.MARCO, Flows.MARCO_PASSWORD);
        JsonObject overall = ShopServer.ok(token, "/saler/index/get-overall-info");
        AppDriver d = Flows.launch();
        Flows.logInSeller(d, Flows.MARCO, Flows.MARCO_PASSWORD);
        d.tap("Me");
        d.require("Casa Milano");
        d.require(Flows.MARCO);
        assertEquals(overall.get("account_balance_text").getAsString(), rowDesc(d, "My wallet"));
        JsonObject counts = overall.getAsJsonObject("count_info");
        assertEquals(counts.get("product_category").getAsString(), rowDesc(d, "Product groups"));
        // The Shipping templates row lies below the visible part of the list, so the list is
        // scrolled to its end first.
        d.scroll("recycler_view", "end");
        assertEquals(counts.get("freight_template").getAsString(), rowDesc(d, "Shipping templates"));
        // Returns the list to its start before the buyer switch row is tapped.
        d.scroll("recycler_view", "0");
        d.tap("Switch to buyer");
        // Switching to buyer leaves the shop, so ActivityMain must be on top.
        assertTrue(d.screen(), d.topActivity() instanceof ActivityMain);
    }

    /** The profile's text fields are saved on back, after the "save?" question. */
    @Test
    public void editShopProfileSavesOnBack() {
        String[] seller = ShopServer.newSeller("Profil Handel GmbH");
        AppDriver d = openNewShop(seller);
        d.tap("Me");
        d.tap("rl_head");
        d.type("et_business_time", "Mon-Sat 09:00-18:00");
        d.type("et_minimum_order_amount_not_include_logistics", "80");
        d.type("et_simple_introduction", "Lamps and lights from Hamburg.");
        // Leaving the form with edits raises the "Unsaved changes" question, and Save both stores
        // the fields and returns to ActivityShopMain.
        d.back();
        d.require("Unsaved changes");
        d.tap("Save");
        assertTrue(d.screen(), d.topActivity() instanceof ActivityShopMain);
        JsonObject shop = ShopServer.ok(seller[1], "/saler/index/get-overall-info").getAsJsonObject("base_info");
        assertEquals("Mon-Sat 09:00-18:00", shop.get("business_hours").getAsString());
        // The typed 80 comes back from the server as formatted text with the euro sign and two
        // decimals.
        assertEquals("€80.00", shop.get("minimal_money_text").getAsString());
        assertEquals("Lamps and lights from Hamburg.", shop.get("description").getAsString());
        // Reopening the form shows the saved hours, so the form loads stored data and not empty
        // fields.
        d.tap("rl_head");
        assertEquals("Mon-Sat 09:00-18:00", text(d, "et_business_time"));
    }

    /** A picture from the album, cropped square, uploaded and saved as the shop logo at once. */
    @Test
    public void changeShopLogo() throws Exception {
        String[] seller = ShopServer.newSeller("Logo Handel GmbH");
        // A 300×200 picture is not square, so the square check at the end proves the crop.
        AppDriver.putPicture("logo-photo.png", 300, 200, 0xFF2E7D32);
        AppDriver d = openNewShop(seller);
        d.tap("Me");
        d.tap("rl_head");
        d.tap("ll_shop_logo");
        d.require("Shop logo");
        d.tap("btn_ok");
        d.tap("Choose from album");
        // Waits until the logo dialog's btn_ok is gone and the profile form's et_shop_name is
        // back, which means the upload has finished.
        d.waitFor(() -> d.topActivity() != null && d.find("et_shop_name") != null && d.find("btn_ok") == null);
        String avatar = ShopServer.ok(seller[1], "/saler/index/get-overall-info").getAsJsonObject("base_info")
                .get("avatar").getAsString();
        java.awt.image.BufferedImage logo = Pictures.fetch(avatar);
        // avatar is only the failure message; equal width and height mean the stored logo is
        // square.
        assertEquals(avatar, logo.getWidth(), logo.getHeight());
    }

    /** A recommended cover is saved at once; so is a picture from the album. */
    @Test
    public void changeShopCover() throws Exception {
        String[] seller = ShopServer.newSeller("Cover Handel GmbH");
        AppDriver d = openNewShop(seller);
        d.tap("Me");
        d.tap("rl_head");
        d.tap("ll_shop_cover");
        d.tap("Recommended covers");
        ((android.view.ViewGroup) d.require("recycler_view")).getChildAt(0).performClick();
        d.settle();
        d.tap("Confirm");
        String cover = ShopServer.ok(seller[1], "/saler/index/get-overall-info").getAsJsonObject("base_info")
                .get("background_image_url").getAsString();
        // No token is needed here; the chosen cover must equal the first entry of the server's
        // shop_recommend_cover list.
        String first = ShopServer.ok(null, "/system/default/init").getAsJsonObject("data_enum")
                .getAsJsonArray("shop_recommend_cover").get(0).getAsJsonObject().get("image_url").getAsString();
        assertEquals(first, cover);

        AppDriver.putPicture("cover-photo.png", 400, 200, 0xFF2E7D32);
        d.tap("ll_shop_cover");
        d.tap("Choose from album");
        // Polls the server until the cover URL differs from the recommended one just saved, so the
        // album upload is confirmed without a Confirm tap.
        d.waitFor(() -> !cover.equals(ShopServer.ok(seller[1], "/saler/index/get-overall-info")
                .getAsJsonObject("base_info").get("background_image_url").getAsString()));
        String uploaded = ShopServer.ok(seller[1], "/saler/index/get-overall-info").getAsJsonObject("base_info")
                .get("background_image_url").getAsString();
        assertTrue(uploaded, uploaded.contains("/standin/media/"));
    }

    /** A category and a subcategory are added, renamed and deleted. */
    @Test
    public void manageShopCategories() {
        String[] seller = ShopServer.newSeller("Kategorie Handel GmbH");
        AppDriver d = openNewShop(seller);
        d.tap("Me");
        d.tap("Product groups");
        d.tap("rb_ok");
        d.tap("Add category");
        d.type("et_name", "Lamps");
        // tv_right_text saves the name; the same control later saves the rename.
        d.tap("tv_right_text");
        d.require("Lamps");
        d.tap("tv_edit");
        d.type("et_name", "Lights");
        d.tap("tv_right_text");
        // A fresh category has no subcategories.
        assertEquals("0 subcategories", text(d, "tv_desc"));
        d.back();
        // tv_manager opens the category's subcategory list, where the new subcategory is added.
        d.tap("tv_manager");
        d.tap("Add subcategory");
        d.type("et_name", "Desk lights");
        d.tap("tv_right_text");
        assertEquals("0 products", text(d, "tv_desc"));
        d.tap("iv_del");
        d.tap("Delete");
        // find answers null once no view shows the text, so the deleted subcategory is gone from
        // the screen.
        assertEquals(null, d.find("Desk lights"));
        d.back();
        assertEquals("Lights", text(d, "tv_title"));
        JsonObject rows = ShopServer.categories(seller[1]);
        // On the server one category remains and its subcategory list is empty, so the delete
        // reached the server too.
        assertEquals(rows.toString(), 1, rows.get("total").getAsInt());
        assertEquals(0, rows.getAsJsonArray("rows").get(0).getAsJsonObject().getAsJsonArray("list").size());
    }

    /** A freight template with a name and a rule for two countries. */
    @Test
    public void addFreightTemplate() {
        String[] seller = ShopServer.newSeller("Fracht Handel GmbH");
        AppDriver d = openNewShop(seller);
        d.tap("Me");
        d.scroll("recycler_view", "end");
        d.tap("Shipping templates");
        d.tap("New template");
        d.type("et_name", "Express");
        d.type("et_weight_init", "2");
        // Amounts are typed with a comma decimal. The rule line shows them trimmed, so "5,50"
        // becomes "€5,5", while weights show one decimal, as in "2.0 kg".
        d.type("et_cost_init", "5,50");
        d.type("et_weight_go_on", "1");
        d.type("et_cost_go_on", "1,20");
        d.tap("ll_select_country");
        d.tap("Germany");
        d.tap("France");
        // The first tap confirms the country choice; the second saves the template.
        d.tap("tv_right_text");
        d.tap("tv_right_text");
        assertEquals(d.screen(), "Express", text(d, "tv_name"));
        String rule = text(d, "tv_rule");
        assertEquals("Germany、France: first 2.0 kg €5,5, each further 1.0 kg €1,2", rule);
        // The new seller has only this template, so row 0 is it. Both countries share a single
        // rule, hence a rule_list of size 1.
        JsonObject freight = ShopServer.ok(seller[1], "/saler/freight/get-all").getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("Express", freight.get("name").getAsString());
        assertEquals(1, freight.getAsJsonArray("rule_list").size());
    }

    /** The description text beside a Mine row's name. */
    static String rowDesc(AppDriver d, String rowName) {
        // The label's parent is taken as its row, and tv_desc is looked up in that row by resource
        // id.
        android.view.View name = d.require(rowName);
        android.view.ViewGroup row = (android.view.ViewGroup) name.getParent();
        return String.valueOf(((TextView) row.findViewById(com.syrarex.app.R.id.tv_desc)).getText());
    }
}
