/*
 * Tests product and supplier search, reached from the home search box and driven by view ids and
 * visible text. Results are read back as beans: shops keeps the supplier header rows, and the
 * Browse helpers return the product items. Sort orders are checked by comparing each pair of
 * neighbours, using numbers parsed out of display text by percent and minimum. supplierResults is
 * the shared starting point for the supplier sort and filter tests, and the history test
 * relaunches the app to check what survives a restart.
 */
package com.syrarex.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrarex.app.bean.shop.ProductBuyerItem;
import com.syrarex.app.bean.shop.ShopBaseInfoBean;
import com.syrarex.app.business.search.SearchShopItem;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Product and supplier search with hot words, sorts, filters and the local history. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Keeps only supplier header rows, in list order; the product strip rows under each header are
     * skipped.
     */
    private static List<ShopBaseInfoBean> shops(AppDriver d) {
        List<ShopBaseInfoBean> out = new ArrayList<>();
        for (Object row : Browse.rows(d, "recycler_view")) {
            if (row instanceof SearchShopItem.HeaderItem) out.add(((SearchShopItem.HeaderItem) row).bean);
        }
        return out;
    }

    /**
     * Maps shops to their names in the same order, for assertions and failure messages.
     */
    private static List<String> names(List<ShopBaseInfoBean> shops) {
        List<String> out = new ArrayList<>();
        for (ShopBaseInfoBean s : shops) out.add(s.getName());
        return out;
    }

    /** The home search box opens hot words; a keyword gives a counted two-column result; a hot word searches too. */
    @Test
    public void searchProductsByKeywordAndHotWord() {
        AppDriver d = Flows.launch();
        // Opening the search box shows the Products tab with its hot words before anything is
        // typed.
        d.tap("et_search");
        d.require("Products");
        d.require("phone case");
        Browse.search(d, "dress");
        // Every page is loaded before counting, so the count can be matched against the "N
        // products found" text.
        Browse.flingAll(d, "recycler_view");
        int found = Browse.products(d, "recycler_view").size();
        // Scrolls back to the top, where the count text is shown.
        d.scroll("recycler_view", "0");
        d.require(found + " products found");
        assertTrue(Browse.titles(Browse.products(d, "recycler_view")).containsAll(Arrays.asList("Summer linen dress", "Cotton wrap dress")));
        assertFalse(Browse.titles(Browse.products(d, "recycler_view")).contains("Wireless earbuds"));

        d.back();
        // Tapping the hot word runs the search and also writes that word into the search box.
        Browse.tapTag(d, "tag_all", "earbuds");
        assertEquals("earbuds", ((android.widget.EditText) d.require("et_search")).getText().toString());
        assertEquals("[Wireless earbuds]", Browse.titles(Browse.products(d, "recycler_view")).toString());
    }

    /** The sort rules: price and discount sort ascending; the region tab filters, shows the country and keeps the sort. */
    @Test
    public void sortAndFilterProductResults() {
        AppDriver d = Flows.launch();
        d.tap("et_search");
        // An empty keyword lists every product, which gives enough rows to check sorting across
        // pages.
        Browse.search(d, "");

        d.tap("Price");
        Browse.flingAll(d, "recycler_view");
        List<ProductBuyerItem> byPrice = Browse.products(d, "recycler_view");
        // Pairwise check from the second item onward; equal low prices are allowed next to each
        // other.
        for (int i = 1; i < byPrice.size(); i++) {
            assertTrue("piece price ascending at " + i + ": " + Browse.titles(byPrice),
                    Browse.lowPrice(byPrice.get(i - 1).getSinglePriceCurrentRange()) <= Browse.lowPrice(byPrice.get(i).getSinglePriceCurrentRange()));
        }

        d.tap("Discount");
        Browse.flingAll(d, "recycler_view");
        List<ProductBuyerItem> byDiscount = Browse.products(d, "recycler_view");
        assertLargestDiscountFirst(byDiscount);
        List<String> discountOrder = Browse.titles(byDiscount);
        // Two products with known discounts are checked for their relative order, as well as the
        // general descending check.
        assertTrue("-25% before -20%: " + discountOrder, discountOrder.indexOf("Stoneware dinner plates") < discountOrder.indexOf("Silicone phone case"));

        d.tap("Country");
        d.require("Select country");
        d.tap("Italy");
        d.tap("Done");
        d.require("Italy");
        Browse.flingAll(d, "recycler_view");
        List<ProductBuyerItem> italianProducts = Browse.products(d, "recycler_view");
        List<String> italian = Browse.titles(italianProducts);
        assertTrue(italian.toString(), italian.containsAll(Arrays.asList("Non-stick frying pan 28 cm", "Stoneware dinner plates", "Scented candles set")));
        // No product from a shop outside the picked country may appear.
        for (ProductBuyerItem p : italianProducts) {
            assertFalse(p.getTitle(), Arrays.asList("Berlin Textil", "Bright Electronics").contains(p.getSalerShopName()));
        }
        // The country keeps the discount sort.
        assertLargestDiscountFirst(italianProducts);
    }

    /**
     * Each discount must be at least the next one, so ties pass and an empty list passes
     * trivially.
     */
    private static void assertLargestDiscountFirst(List<ProductBuyerItem> products) {
        for (int i = 1; i < products.size(); i++) {
            assertTrue("largest discount first at " + i + ": " + Browse.titles(products),
                    percent(products.get(i - 1)) >= percent(products.get(i)));
        }
    }

    /**
     * A null or empty discount text counts as 0; otherwise every non-digit is dropped, so "-25%"
     * gives 25.
     */
    private static int percent(ProductBuyerItem p) {
        String t = p.getDiscountText();
        return t == null || t.isEmpty() ? 0 : Integer.parseInt(t.replaceAll("[^0-9]", ""));
    }

    /** Paging rule: results come ten at a time; a fling loads the next page until "no more". */
    @Test
    public void resultsPageUntilNoMore() {
        AppDriver d = Flows.launch();
        d.tap("et_search");
        Browse.search(d, "");
        // The first page holds ten products.
        assertEquals(10, Browse.products(d, "recycler_view").size());
        // The results-count view is located by its text; its digits give the total, e.g. "37
        // products found" gives 37.
        String found = ((android.widget.TextView) d.require("products found")).getText().toString();
        int total = Integer.parseInt(found.replaceAll("[^0-9]", ""));
        assertTrue(found, total > 10);

        Browse.fling(d, "recycler_view");
        // One fling adds one page: twenty products, or fewer if the total is smaller, e.g. 15 when
        // there are 15.
        assertEquals(Math.min(20, total), Browse.products(d, "recycler_view").size());
        Browse.flingAll(d, "recycler_view");
        assertEquals(total, Browse.products(d, "recycler_view").size());
        // Once every result is loaded, the loading footer must not be shown.
        assertNull("the footer is gone at the end:\n" + d.screen(), d.find("Loading more…"));
    }

    /** The supplier tab searches shops: a header with a product strip; the header opens the shop; back, its hot words stay. */
    @Test
    public void searchSuppliers() {
        AppDriver d = Flows.launch();
        d.tap("et_search");
        d.tap("Suppliers");
        // Before any search, the supplier tab shows its own hot words, which include a shop name.
        d.require("Casa Milano");
        Browse.search(d, "Casa");
        assertTrue(names(shops(d)).toString(), names(shops(d)).contains("Casa Milano"));
        d.require("Minimum order €200.00");
        d.require("Main business: Home & Kitchen");
        d.require("Country: Italy");
        // Tapping a header's shop name opens that shop's profile.
        d.tap("tv_shop_name");
        d.require("Shop profile");
        d.require("Casa Milano");

        // Two backs leave the storefront and then the results, returning to the supplier tab's
        // start view.
        d.back();
        d.back();
        d.require("Berlin Textil");
        // The supplier tab's hot words must not include the Products tab's words.
        assertNull("the supplier tab shows no product hot word:\n" + d.screen(), d.find("phone case"));
    }

    /** Sort suppliers by minimum order (ascending) or product count (descending); filter by main category and country. */
    @Test
    public void sortAndFilterSuppliers() {
        AppDriver d = supplierResults();

        d.tap("All");
        d.tap("Minimum order amount");
        // The sort label now shows the chosen sort.
        d.require("Minimum order amount");
        // Other tests add shops to the shared server: check the order, not seed positions.
        assertSmallestMinimumFirst(shops(d));

        d.tap("Minimum order amount");
        d.tap("Total products");
        List<ShopBaseInfoBean> byCount = shops(d);
        // Product count is checked in descending order, with ties allowed.
        for (int i = 1; i < byCount.size(); i++) {
            assertTrue(names(byCount).toString(), byCount.get(i - 1).getTotalProduct() >= byCount.get(i).getTotalProduct());
        }

        d.tap("Main business");
        d.require("Select category");
        Browse.scrollTo(d, "recycler_view", "Kitchen");
        d.tap("Kitchen");
        d.tap("Done");
        d.require("Kitchen");
        List<String> kitchen = names(shops(d));
        assertTrue(kitchen.toString(), kitchen.contains("Casa Milano") && !kitchen.contains("Berlin Textil") && !kitchen.contains("Bright Electronics"));

        // Tapping the picked category again and confirming clears the filter, so the tab label
        // returns to "Main business" before the country filter is tried.
        d.tap("Kitchen");
        Browse.scrollTo(d, "recycler_view", "Kitchen");
        d.tap("Kitchen");
        d.tap("Done");
        d.require("Main business");
        d.tap("Country");
        d.tap("China");
        d.tap("Done");
        d.require("China");
        List<String> chinese = names(shops(d));
        // The country filter alone must keep the Chinese shop and drop the German and Italian
        // ones.
        assertTrue(chinese.toString(), chinese.contains("Bright Electronics") && !chinese.contains("Berlin Textil") && !chinese.contains("Casa Milano"));
    }

    /** Supplier sort rule: a country picked after the minimum order sort keeps the order ascending. */
    @Test
    public void countryPickKeepsTheMinimumOrderSort() {
        AppDriver d = supplierResults();
        d.tap("All");
        d.tap("Minimum order amount");
        d.tap("Country");
        // Other tests add shops in Germany only.
        d.tap("Italy");
        d.tap("China");
        d.tap("Done");
        List<ShopBaseInfoBean> picked = shops(d);
        assertTrue(names(picked).toString(), names(picked).containsAll(Arrays.asList("Casa Milano", "Bright Electronics")));
        // The minimum-order sort chosen before the country filter must still hold after it.
        assertSmallestMinimumFirst(picked);
    }

    /** Done tapped twice quickly on the main category picker still filters by the category picked. */
    @Test
    public void doubleTapDoneKeepsTheMainCategory() {
        AppDriver d = supplierResults();
        d.tap("Main business");
        Browse.scrollTo(d, "recycler_view", "Kitchen");
        d.tap("Kitchen");
        android.view.View done = d.require("Done");
        // Two clicks go in back to back, with no settle between them, so the second arrives while
        // the first is still being handled.
        done.performClick();
        done.performClick();
        d.settle();
        List<String> kitchen = names(shops(d));
        // The result still reflects the Kitchen pick, not a reset filter.
        assertTrue(kitchen.toString(), kitchen.contains("Casa Milano") && !kitchen.contains("Berlin Textil"));
    }

    /** The history rules: kept newest first without repeats, per tab, across starts; reused by a tap; cleared after a confirm. */
    @Test
    public void searchHistoryIsKeptReusedAndCleared() {
        AppDriver d = Flows.launch();
        d.tap("et_search");
        Browse.search(d, "dress");
        Browse.search(d, "pan");
        // Searching "dress" again moves it to the front without adding a second entry, which gives
        // the order [dress, pan].
        Browse.search(d, "dress");
        d.back();
        assertEquals("[dress, pan]", history(d).toString());
        d.tap("Suppliers");
        // History is kept per tab, so the supplier tab has none yet.
        assertNull("no supplier history yet:\n" + d.screen(), d.find("tag_histroy"));
        d.tap("Products");

        // Quits and launches again to check that the history was stored on the device.
        Browse.quit(d);
        AppDriver again = Flows.launch();
        again.tap("et_search");
        assertEquals("kept on the device", "[dress, pan]", history(again).toString());
        // Tapping a history tag reruns that search, and the word moves to the front of the list.
        Browse.tapTag(again, "tag_histroy", "pan");
        again.require("Non-stick frying pan 28 cm");
        again.back();
        assertEquals("[pan, dress]", history(again).toString());

        again.tap("iv_clear_history");
        again.require("Delete all search history?");
        // The history clears only after the dialog is confirmed.
        again.tap("Confirm");
        assertNull(again.find("tag_histroy"));
        Browse.quit(again);
        // A third launch shows the clear was stored, not just hidden on screen.
        AppDriver third = Flows.launch();
        third.tap("et_search");
        assertNull("cleared for good", third.find("tag_histroy"));
    }

    /**
     * Collects the text of the tag view's TextView children in screen order; other child types are
     * skipped.
     */
    private static List<String> history(AppDriver d) {
        android.view.ViewGroup tags = (android.view.ViewGroup) d.require("tag_histroy");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (tags.getChildAt(i) instanceof android.widget.TextView) {
                out.add(String.valueOf(((android.widget.TextView) tags.getChildAt(i)).getText()));
            }
        }
        return out;
    }

    /** The supplier tab's results for an empty keyword. */
    private static AppDriver supplierResults() {
        // Starts from a fresh launch, switches to the supplier tab and searches with an empty
        // keyword, so every shop is listed.
        AppDriver d = Flows.launch();
        d.tap("et_search");
        d.tap("Suppliers");
        Browse.search(d, "");
        return d;
    }

    /**
     * Neighbour check for ascending minimum order; equal amounts may sit side by side.
     */
    private static void assertSmallestMinimumFirst(List<ShopBaseInfoBean> shops) {
        for (int i = 1; i < shops.size(); i++) {
            assertTrue(names(shops).toString(), minimum(shops.get(i - 1)) <= minimum(shops.get(i)));
        }
    }

    /**
     * Keeps only digits and dots before parsing, so "€200.00" gives 200.0.
     */
    private static double minimum(ShopBaseInfoBean shop) {
        return Double.parseDouble(shop.getMinimalMoneyText().replaceAll("[^0-9.]", ""));
    }
}
