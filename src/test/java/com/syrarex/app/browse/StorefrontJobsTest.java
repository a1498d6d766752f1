/*
 * Tests a shop's storefront, reached by searching the supplier tab through openShop, which
 * BuyerRecordsJobsTest also uses. The storefront list's row 0 is read as the shop header bean to
 * check the follow state, and the later rows give the products through Browse. The follow tests
 * check that the storefront, the introduction screen and a later visit agree with the server. The
 * contact tests read the last intent the driver recorded in externalIntents to check what was sent
 * to other apps.
 */
package com.syrarex.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrarex.app.bean.shop.ProductBuyerItem;
import com.syrarex.app.bean.shop.ShopBaseInfoBean;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** A shop's storefront, its categories, following it, its introduction and contacts. */
@RunWith(RobolectricTestRunner.class)
public class StorefrontJobsTest {

    /** From the main screen: the supplier search opens this shop's storefront. */
    static void openShop(AppDriver d, String keyword, String name) {
        // Taps Home first so it works from any main tab, and ends only once the shop profile is
        // shown.
        d.tap("Home");
        d.tap("et_search");
        d.tap("Suppliers");
        Browse.search(d, keyword);
        d.tap(name);
        d.require("Shop profile");
    }

    /**
     * A set, so the checks ignore the order of products.
     */
    private static HashSet<String> shown(AppDriver d) {
        return new HashSet<>(Browse.titles(Browse.products(d, "rv_items")));
    }

    /**
     * Row 0 of the storefront list is the header bean; the cast fails if anything else comes
     * first.
     */
    private static ShopBaseInfoBean header(AppDriver d) {
        return (ShopBaseInfoBean) Browse.rows(d, "rv_items").get(0);
    }

    /** Header, hot / new / all, price sort and the in-shop keyword search. */
    @Test
    public void storefrontFiltersSortsAndSearches() {
        AppDriver d = Flows.launch();
        openShop(d, "Bright", "Bright Electronics");
        // The header line combines minimum order, product count and opening hours in one string.
        d.require("Minimum order €300.00,4 products  Mon-Sat 09:00-21:00 (CST)");
        assertEquals(new HashSet<>(Arrays.asList("Silicone phone case", "USB-C fast charger 20W", "Wireless earbuds", "Portable speaker")), shown(d));

        d.tap("Hot");
        assertTrue("sold ones: " + shown(d), shown(d).containsAll(Arrays.asList("Silicone phone case", "USB-C fast charger 20W", "Wireless earbuds")));
        for (ProductBuyerItem p : Browse.products(d, "rv_items")) {
            // Hot lists only products with sales, so no sold-count text may start with "0 ".
            assertFalse(p.getTitle(), p.getSaledCountText().startsWith("0 "));
        }
        d.tap("New");
        assertTrue("listed in the last 30 days: " + shown(d), shown(d).containsAll(Arrays.asList("Silicone phone case", "Wireless earbuds", "Portable speaker")));
        // New covers recent listings only, so the product listed 40 days ago is excluded.
        assertFalse("40 days old", shown(d).contains("USB-C fast charger 20W"));
        d.tap("All");
        // The storefront's price sort puts the dearest first, unlike the ascending price sort in
        // search.
        d.tap("Price");
        List<ProductBuyerItem> byPrice = Browse.products(d, "rv_items");
        assertEquals(4, byPrice.size());
        for (int i = 1; i < byPrice.size(); i++) {
            assertTrue("dearest first: " + Browse.titles(byPrice), Browse.lowPrice(byPrice.get(i - 1).getSinglePriceCurrentRange())
                    >= Browse.lowPrice(byPrice.get(i).getSinglePriceCurrentRange()));
        }

        // The in-shop search narrows the storefront to the matching product.
        Browse.search(d, "charger");
        assertEquals("[USB-C fast charger 20W]", Browse.titles(Browse.products(d, "rv_items")).toString());
    }

    /** The shop's own categories filter its products. */
    @Test
    public void storefrontFiltersByShopCategory() {
        AppDriver d = Flows.launch();
        openShop(d, "Bright", "Bright Electronics");
        d.tap("tv_shop_classify");
        d.require("Shop categories");
        d.require("Phone");
        d.tap("Headphones");
        d.tap("Done");
        assertEquals("[Wireless earbuds]", Browse.titles(Browse.products(d, "rv_items")).toString());

        d.tap("tv_shop_classify");
        // Tapping the picked category again and confirming removes the filter, so all four
        // products return.
        d.tap("Headphones");
        d.tap("Done");
        assertEquals("no category: all again", 4, Browse.products(d, "rv_items").size());
    }

    /** A buyer follows a shop on its page and unfollows it on its introduction; both screens agree. */
    @Test
    public void followAndUnfollowAShop() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        openShop(d, "Casa", "Casa Milano");
        assertFalse(header(d).isIsFollowed());
        d.tap("iv_shop_follow");
        assertEquals("Shop followed", d.lastToast());
        // The header bean reflects the follow at once.
        assertTrue(header(d).isIsFollowed());

        d.tap("tv_shop_introduction");
        // The introduction screen shows the same followed state.
        assertTrue("the introduction shows the server's state", d.require("iv_shop_follow").isSelected());
        d.tap("iv_shop_follow");
        assertFalse(d.require("iv_shop_follow").isSelected());
        d.back();
        // Unfollowing on the introduction must also update the storefront header after back.
        assertFalse("the storefront follows the SHOP_FOLLOW event", header(d).isIsFollowed());
    }

    /** Follow rules: a guest is sent to log in; the state is the server's, kept across visits. */
    @Test
    public void followNeedsALoginAndIsKeptByTheServer() {
        AppDriver d = Flows.launch();
        openShop(d, "Casa", "Casa Milano");
        d.tap("iv_shop_follow");
        // A guest tapping follow is sent to the login form, whose e-mail field is required here.
        d.require("et_email");

        Browse.quit(d);
        // A fresh launch with a newly signed-up buyer.
        d = Flows.launch();
        Flows.signUpBuyer(d);
        openShop(d, "Casa", "Casa Milano");
        d.tap("iv_shop_follow");
        d.back();
        // Reopening the shop from the results reloads its header, so the state comes from the
        // server.
        d.tap("Casa Milano");
        assertTrue("still followed on the next visit", header(d).isIsFollowed());
        d.tap("iv_shop_follow");
        // A second tap on a followed shop unfollows it.
        assertEquals("Shop unfollowed", d.lastToast());
        d.back();
        d.tap("Casa Milano");
        assertFalse(header(d).isIsFollowed());
    }

    /** The introduction shows the company; the website (after a confirm), call and e-mail go to other apps. */
    @Test
    public void introductionOpensWebsiteDialerAndMail() {
        AppDriver d = Flows.launch();
        openShop(d, "Berlin", "Berlin Textil");
        d.tap("tv_shop_introduction");
        d.require("Berlin Textil GmbH");
        d.require("Wholesale fashion made in Germany: dresses, tops and shirts in boxes.");

        d.tap("ll_company_web");
        // The website is only opened after the confirm button of the dialog is tapped.
        d.tap("rb_right");
        // The last intent recorded by the driver is the one just sent to another app.
        Intent web = d.externalIntents.get(d.externalIntents.size() - 1);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString(), web.getDataString().startsWith("http"));

        d.tap("rb_call_phone");
        Intent call = d.externalIntents.get(d.externalIntents.size() - 1);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+49 151 2345678", call.getDataString());

        d.tap("rb_send_email");
        Intent mail = d.externalIntents.get(d.externalIntents.size() - 1);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:anna@berlin-textil.example", mail.getDataString());
    }

    /** "contact shop" offers the shop's phone and e-mail. */
    @Test
    public void contactAShopByPhoneOrMail() {
        AppDriver d = Flows.launch();
        openShop(d, "Berlin", "Berlin Textil");
        // The contact dialog lists the shop's phone; its Call and Send email entries each send an
        // intent, checked by its data.
        d.tap("tv_contact_store");
        d.require("+49 151 2345678");
        d.tap("Call");
        assertEquals("tel:+49 151 2345678", d.externalIntents.get(d.externalIntents.size() - 1).getDataString());
        d.tap("tv_contact_store");
        d.tap("Send email");
        assertEquals("mailto:anna@berlin-textil.example", d.externalIntents.get(d.externalIntents.size() - 1).getDataString());
    }
}
