package com.syrarex.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.ui.activity.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A buyer's favourite products, followed shops and recently viewed products. */
@RunWith(RobolectricTestRunner.class)
public class BuyerRecordsJobsTest {

    /** From the main screen: searches the keyword and opens the product with this title; ends on its page. */
    private static void viewProduct(AppDriver d, String keyword, String title) {
        d.tap("Home");
        d.tap("et_search");
        Browse.search(d, keyword);
        d.tap(title);
        d.require("Add to cart");
    }

    /** Back to the buyer main screen, whatever is open. */
    private static void home(AppDriver d) {
        for (int i = 0; i < 6 && !(d.topActivity() instanceof ActivityMain); i++) {
            d.back();
        }
        Flows.expect(d, ActivityMain.class);
    }

    /** A product favourited on its page is listed under "collect"; a tap opens it. */
    @Test
    public void favouriteProductsAreListed() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        viewProduct(d, "earbuds", "Wireless earbuds");
        d.tap("iv_collect");
        assertEquals("Added to favourites", d.lastToast());
        home(d);

        d.tap("Me");
        d.require("tv_collect_count");
        assertEquals("1", ((android.widget.TextView) d.require("tv_collect_count")).getText().toString());
        d.tap("ll_collect");
        assertEquals("[Wireless earbuds]", Browse.titles(Browse.products(d, "recycler_view")).toString());
        d.tap("Wireless earbuds");
        d.require("Add to cart");
    }

    /** A followed shop is listed under "follow"; its header opens the shop. */
    @Test
    public void followedShopsAreListed() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        StorefrontJobsTest.openShop(d, "Casa", "Casa Milano");
        d.tap("iv_shop_follow");
        home(d);

        d.tap("Me");
        d.tap("ll_follow_shop");
        d.require("Casa Milano");
        assertNull(d.find("Berlin Textil"));
        d.tap("Casa Milano");
        d.require("Shop profile");
    }

    /** Recently viewed products and their rules: viewed products newest first; a swipe deletes one; "clear" (confirmed) deletes all, on the server too. */
    @Test
    public void recentlyViewedDeleteOneAndClearAll() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        viewProduct(d, "pan", "Non-stick frying pan 28 cm");
        home(d);
        viewProduct(d, "candles", "Scented candles set");
        home(d);
        viewProduct(d, "earbuds", "Wireless earbuds");
        home(d);

        d.tap("Me");
        d.tap("ll_foot");
        assertEquals(Arrays.asList("Wireless earbuds", "Scented candles set", "Non-stick frying pan 28 cm"),
                Browse.titles(Browse.products(d, "recycler_view")));
        d.require("3 products viewed recently");

        d.swipe("Scented candles set", true);
        d.tap("Delete");
        assertEquals(Arrays.asList("Wireless earbuds", "Non-stick frying pan 28 cm"), Browse.titles(Browse.products(d, "recycler_view")));
        d.require("2 products viewed recently");
        d.back();
        d.tap("ll_foot");
        assertEquals("the server forgot it too", Arrays.asList("Wireless earbuds", "Non-stick frying pan 28 cm"),
                Browse.titles(Browse.products(d, "recycler_view")));

        d.tap("Clear");
        d.require("Clear all recently viewed products?");
        d.recreate();
        d.require("Clear all recently viewed products?");
        d.tap("Cancel");
        d.tap("Clear");
        d.tap("Clear");
        d.require("Nothing here yet");
        d.back();
        d.tap("ll_foot");
        d.require("Nothing here yet");
    }
}
