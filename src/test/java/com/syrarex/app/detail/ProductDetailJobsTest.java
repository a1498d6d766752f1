/*
 * Robolectric tests that use AppDriver to act as a user on a product detail page and check what it
 * shows. Each test starts the app with Flows.launch. Some tests first sign up a buyer with buyer,
 * which must run before openLinenDress because it returns to the home tab where the search field
 * is. The tests then reach the seeded "Summer linen dress" through search and assert on view
 * texts, toasts and view states. The expected numbers all come from that product's seed data.
 */
package com.syrarex.app.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.syrarex.app.cart.Offline;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.ui.fragment.detail.SlideDetailsLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Product detail jobs: a product reached from the buyer home's search,
 * its two pages, pictures, favourite, the specification sheet, cart, buy now, chat and shop block.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobsTest {

    /** From the buyer home: search tag "dress" → the seed's "Summer linen dress" (2 specs, min 2 boxes, -15%). */
    static void openLinenDress(AppDriver d) {
        // Each tap settles before returning, so the tag list and then the result row are already
        // on screen when the next tap looks for them.
        d.tap("et_search");
        d.tap("dress");
        d.tap("Summer linen dress");
        // The message is the screen print, so a failure shows where the search actually landed.
        assertEquals(d.screen(), "Summer linen dress", text(d, "tv_product_name"));
    }

    static String text(AppDriver d, String spec) {
        // This throws ClassCastException if spec matches a view that is not a TextView, and a null
        // text comes back as the string "null".
        return String.valueOf(((TextView) d.require(spec)).getText());
    }

    /** Scrolls the list row by row until a view named by spec is shown. */
    static void scrollTo(AppDriver d, String list, String spec) {
        // The row count is read once. If spec never appears, the loop simply ends after the last
        // row, and the caller's later require then fails with the screen print.
        int count = ((android.support.v7.widget.RecyclerView) d.require(list)).getAdapter().getItemCount();
        // The check runs before each scroll, so nothing scrolls when the view is already shown.
        for (int i = 0; i < count && d.find(spec) == null; i++) {
            d.scroll(list, String.valueOf(i));
        }
    }

    /** A buyer with company info and address (the company gate passes), on the buyer home. */
    static String buyer(AppDriver d) {
        String email = Flows.signUpBuyer(d);
        // Sign-up ends away from the buyer home, and openLinenDress needs that screen's search
        // field.
        d.tap("Home");
        return email;
    }

    @Test
    public void viewProductBothPages() {
        AppDriver d = Flows.launch();
        openLinenDress(d);
        // The discounted range comes from the original range at -15%: 14.90 × 0.85 = 12.665, shown
        // as 12.67, and 15.90 × 0.85 = 13.515, shown as 13.52.
        assertEquals("€12.67 - €13.52  €14.90 - €15.90 /piece", text(d, "tv_product_price"));
        assertEquals("-15%", text(d, "tv_zhekou"));
        // The actual text is the message, so a wrong date format shows what was rendered.
        assertTrue(text(d, "tv_zhekou_time"), text(d, "tv_zhekou_time").matches("Discount ends: \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
        assertEquals("Minimum order: 2 boxes", text(d, "tv_product_min_count"));
        assertEquals("6 pieces per box", text(d, "tv_product_count_box"));
        assertEquals("Weight per piece: 0.30kg", text(d, "tv_product_weight"));
        assertEquals("Ships from Germany", text(d, "tv_product_send_country"));
        assertEquals("White, 6 pieces,Blue, 6 pieces", text(d, "tv_specification_name"));
        d.require("100% linen");
        d.require("S-XL");
        assertEquals("Berlin Textil", text(d, "tv_shop_name"));
        assertEquals("Main business: Fashion", text(d, "tv_shop_product"));

        d.tap("Details");
        SlideDetailsLayout slide = (SlideDetailsLayout) d.require("slidedetails");
        assertEquals(SlideDetailsLayout.Status.OPEN, slide.getStatus());
        d.require("Light linen dress, sewn in Berlin. One box holds six dresses in sizes S to XL.");
        d.tap("Product");
        assertEquals(SlideDetailsLayout.Status.CLOSE, slide.getStatus());
    }

    /** The product's answer comes while the user is away from the app: it shows on the return. */
    @Test
    public void productLoadedWhileAwayShowsOnReturn() {
        AppDriver d = Flows.launch();
        d.tap("et_search");
        d.tap("dress");
        // The product request fails while offline. The finally block turns the network back on
        // even if the tap throws, so later steps and tests are not left offline.
        Offline.on();
        try {
            d.tap("Summer linen dress");
        } finally {
            Offline.off();
        }
        // press does not settle, so the answer to this tap stays queued on the main looper.
        // Settling only after leave makes it arrive while the activity is stopped.
        d.press("tv_error_state");
        d.leave();
        d.settle();
        d.comeBack();
        assertEquals(d.screen(), "Summer linen dress", text(d, "tv_product_name"));
    }

    @Test
    public void imagesFullScreen() {
        AppDriver d = Flows.launch();
        openLinenDress(d);
        d.tap("banner");
        // The title counts pictures as index/total: the banner holds two, and the description page
        // holds one.
        assertEquals(d.screen(), "1/2", text(d, "tv_custom_title"));
        d.scroll("view_pager", "1");
        assertEquals("2/2", text(d, "tv_custom_title"));
        d.back();
        d.tap("Details");
        // The search is limited to the behind panel so it returns the description picture and not
        // a view with the same id elsewhere. A direct performClick does not settle, hence the
        // explicit settle.
        View descriptionImage = ((android.view.ViewGroup) d.require("slidedetails_behind")).findViewById(com.syrarex.app.R.id.iv_img);
        descriptionImage.performClick();
        d.settle();
        assertEquals(d.screen(), "1/1", text(d, "tv_custom_title"));
    }

    @Test
    public void favouriteAndUnfavourite() {
        AppDriver d = Flows.launch();
        buyer(d);
        openLinenDress(d);
        View heart = d.require("iv_collect");
        // The heart's selected state is the favourite flag shown to the user.
        assertFalse(heart.isSelected());
        d.tap("iv_collect");
        assertEquals("Added to favourites", d.lastToast());
        assertTrue(heart.isSelected());
        d.tap("iv_collect");
        assertFalse(heart.isSelected());
        assertEquals("Removed from favourites", d.lastToast());
    }

    @Test
    public void pickSpecificationAndQuantity() {
        AppDriver d = Flows.launch();
        buyer(d);
        openLinenDress(d);
        d.tap("ll_specification");
        assertEquals("2", text(d, "tv_number"));
        // The default spec costs 89.40 per box (6 × 14.90), or 75.99 after 15% off. Two boxes give
        // 151.98 and 178.80, and tv_price writes them with decimal commas.
        assertEquals("Price/box：€75.99 €89.40", text(d, "tv_box_price"));
        assertEquals("€ 151,98 € 178,80", text(d, "tv_price"));
        d.tap("Blue, 6 pieces");
        d.tap("fl_add");
        assertEquals("3", text(d, "tv_number"));
        assertEquals("Selected：3box", text(d, "tv_select_count"));
        // Blue costs 95.40 per box, or 81.09 after the discount. Three boxes give 243.27 and
        // 286.20, and a single piece costs 13.52 or 15.90.
        assertEquals("Price/box：€81.09 €95.40", text(d, "tv_box_price"));
        assertEquals("Price/piece: €13,52 €15,90", text(d, "tv_jian_price"));
        assertEquals("€ 243,27 € 286,20", text(d, "tv_price"));
        d.require("rb_add_to_car");
        d.require("rb_buy_now");
    }

    @Test
    public void addToCartAndOpenCart() {
        AppDriver d = Flows.launch();
        buyer(d);
        openLinenDress(d);
        d.tap("rb_add_to_car");
        d.tap("Blue, 6 pieces");
        d.tap("rb_confirm");
        assertEquals("Added to the cart", d.lastToast());
        // The sheet stays open after adding, which is why back is needed before the cart icon can
        // be reached.
        assertNotNull("the sheet stays open", d.find("rb_confirm"));
        d.back();
        d.tap("iv_shop_car");
        assertNotNull(d.screen(), d.find("Cart"));
        assertEquals("Summer linen dress", text(d, "tv_name"));
        assertEquals("Blue, 6 pieces", text(d, "tv_spec"));
        // No "+" was tapped, so the cart line holds the minimum of 2 boxes.
        assertEquals("2", text(d, "tv_number"));
        d.back();
        assertEquals("Summer linen dress", text(d, "tv_product_name"));
    }

    @Test
    public void buyNow() {
        AppDriver d = Flows.launch();
        buyer(d);
        openLinenDress(d);
        d.tap("rb_buy_now");
        d.tap("fl_add");
        d.tap("rb_confirm");
        assertEquals(d.screen(), "Confirm order", text(d, "tv_custom_title"));
        // With no spec tapped, the first one (White) is used: 3 × 75.99 = 227.97.
        assertEquals("To pay (incl. tax): €227.97", text(d, "tv_confirm_pay"));
        // The order line may lie below the first rows of the list.
        scrollTo(d, "recycler_view", "tv_title");
        assertEquals("Summer linen dress", text(d, "tv_title"));
        assertEquals("White, 6 pieces", text(d, "tv_spec"));
        assertEquals("x 3", text(d, "tv_number"));
    }

    @Test
    public void askCustomerService() {
        AppDriver d = Flows.launch();
        String email = buyer(d);
        d.tap("Contact us");
        assertTrue(d.screen(), text(d, "message").contains("<" + email + ">"));
        // The mail note names the page it was opened from; on the detail page the product name is
        // appended right after "Details".
        assertTrue(text(d, "message"), text(d, "message").endsWith("Note: Home"));
        d.tap("OK");
        openLinenDress(d);
        d.tap("iv_message");
        assertTrue(d.screen(), text(d, "message").endsWith("Note: DetailsSummer linen dress"));
    }

    @Test
    public void shopAndSiblingProducts() {
        AppDriver d = Flows.launch();
        openLinenDress(d);
        d.tap("Berlin Textil");
        assertTrue(d.screen(), text(d, "tv_shop_desc").contains("Mon-Fri 08:00-17:00"));
        d.back();
        // The sibling product is tapped by its price range text.
        d.tap("€4.99 - €5.29");
        assertEquals(d.screen(), "Basic T-shirt pack", text(d, "tv_product_name"));
    }

    // ---- rules ----

    /** A guest sees the sheet with placeholders for every price; favourite, cart, add and buy ask to log in. */
    @Test
    public void guestSeesPlaceholdersAndMustLogIn() {
        AppDriver d = Flows.launch();
        openLinenDress(d);
        d.tap("ll_specification");
        assertEquals("Log in to see prices", text(d, "tv_price"));
        assertEquals("Price/box:Log in to see prices", text(d, "tv_box_price"));
        assertEquals("Price/piece:Log in to see prices", text(d, "tv_jian_price"));
        d.tap("fl_add");
        // A guest can still change the quantity, and the total stays a placeholder.
        assertEquals("3", text(d, "tv_number"));
        assertEquals("Log in to see prices", text(d, "tv_price"));
        d.tap("rb_add_to_car");
        assertEquals("Please log in first", d.lastToast());
        d.back();

        for (String gated : new String[]{"iv_collect", "iv_shop_car", "rb_add_to_car", "rb_buy_now"}) {
            d.tap(gated);
            assertNotNull(gated + " opens the login:\n" + d.screen(), d.find("et_email"));
            assertEquals("Please log in first", d.lastToast());
            d.back();
            // When back does not return to the detail page, the product is reopened from the
            // result list beneath it.
            if (d.find("tv_product_name") == null) d.tap("Summer linen dress");
        }
    }

    /** Logged in without company details: add and buy first ask for them; once given, the sheet opens. */
    @Test
    public void companyGateBeforeAddAndBuy() {
        AppDriver d = Flows.launch();
        Flows.register(d, Flows.newEmail("nocompany"), Flows.PASSWORD);
        // Registration leaves some screens on top. At most five backs pop them until the main
        // activity is on top, so the loop cannot run forever.
        for (int i = 0; i < 5 && !(d.topActivity() instanceof com.syrarex.app.ui.activity.ActivityMain); i++) d.back();
        openLinenDress(d);
        d.tap("rb_add_to_car");
        assertEquals("Please complete your company information first", d.lastToast());
        d.require("et_company_name");
        d.back();
        // find returns null instead of throwing, which allows asserting that the sheet is absent.
        assertTrue("no sheet without company details", d.find("rb_confirm") == null);
        d.tap("rb_buy_now");
        d.require("et_company_name");
        Flows.completeCompanyInfo(d, "Germany");
        Flows.completeCompanyAddress(d);
        // Completing both forms leads back to the detail page, and the buy action that was asked
        // for goes on.
        assertEquals(d.screen(), "Summer linen dress", text(d, "tv_product_name"));
        assertNotNull("the buy sheet opens once the gate passes:\n" + d.screen(), d.find("rb_confirm"));
    }

    /**
     * The sheet starts at the product's minimum (2) with "-" off, goes up to 9999 where "+" is off,
     * and the server refuses a cart line beyond 9999 boxes.
     */
    @Test
    public void quantityBounds() {
        AppDriver d = Flows.launch();
        buyer(d);
        openLinenDress(d);
        d.tap("rb_add_to_car");
        assertEquals("2", text(d, "tv_number"));
        // The minimum comes from the product, 2 boxes, so "-" starts disabled.
        assertFalse("'-' is off at the minimum", d.require("fl_sub").isEnabled());
        d.tap("fl_add");
        assertTrue(d.require("fl_sub").isEnabled());
        d.tap("fl_sub");
        assertEquals("2", text(d, "tv_number"));
        assertFalse(d.require("fl_sub").isEnabled());

        View add = d.require("fl_add");
        // Clicks go straight to the view without settling each time, so about 9997 clicks stay
        // fast. The loop stops once "+" turns disabled at 9999.
        while (add.isEnabled()) {
            add.performClick();
        }
        d.settle();
        assertEquals("9999", text(d, "tv_number"));
        assertEquals("Selected：9999box", text(d, "tv_select_count"));
        d.tap("rb_confirm");
        assertEquals("Added to the cart", d.lastToast());
        d.tap("rb_confirm");
        assertEquals("The quantity must be at most 9999", d.lastToast());
    }
}
