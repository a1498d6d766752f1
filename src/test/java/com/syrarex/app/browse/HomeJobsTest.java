/*
 * Robolectric tests that drive the buyer's home tab and the category tab through AppDriver and
 * Flows, with a fresh launch in each test. Each test taps, scrolls and flings by view id or
 * visible text, then asserts on what is shown. recommended and findHome read the adapter rows and
 * the fragment manager, so assertions can check bean data rather than only screen text. The cache
 * test holds the main looper queue's monitor while it builds a second ActivityMain, so the rows
 * the home shows before any network answer can be captured and checked afterwards.
 */
package com.syrarex.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.caltabex.common.ui.activity.ActivityWeb;
import com.syrarex.app.bean.shop.ProductBuyerItem;
import com.syrarex.app.business.home.BannerItem;
import com.syrarex.app.business.home.HomeSpecialItem;
import com.syrarex.app.business.home.HotItem;
import com.syrarex.app.business.home.ProductLikeItem;
import com.syrarex.app.business.search.FragmentSearch;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.ui.activity.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.List;

/** The buyer's home page, its banners, hot categories and specials, and the category tree. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** The recommended products of the home page, all pages loaded so far. */
    private static List<ProductBuyerItem> recommended(AppDriver d) {
        // Scans the home list's rows for the first ProductLikeItem; its data is every recommended
        // product appended so far, across all loaded pages.
        for (Object row : Browse.rows(d, "rv_items")) {
            if (row instanceof ProductLikeItem) return ((ProductLikeItem) row).getData();
        }
        // Fails with the screen dump, so a missing block shows what was on screen instead.
        throw new AssertionError("no recommended block:\n" + d.screen());
    }

    /** Banner, hot categories, specials and recommended products; flinging loads pages to the end, each block keeps one title. */
    @Test
    public void homeShowsItsBlocksAndPagesRecommendedProducts() {
        AppDriver d = Flows.launch();
        d.require("banner");
        // Brings the hot-category block into view; the requires that follow only pass once its
        // rows are bound.
        d.scroll("rv_items", "2");
        d.require("Popular categories");
        d.require("Fashion");
        d.require("See more");
        d.scroll("rv_items", "4");
        d.require("Summer sale");
        // The recommended block starts with one page of ten products.
        assertEquals("first page", 10, recommended(d).size());

        Browse.flingToEnd(d, "rv_items");
        d.require("No more items");
        List<ProductBuyerItem> all = recommended(d);
        // More than ten proves at least one further page was appended to the same block rather
        // than replacing it.
        assertTrue("more than one page: " + Browse.titles(all), all.size() > 10);
        // Collecting ids into a set: if 20 products carried only 19 distinct ids, the sizes would
        // differ and the test would fail.
        HashSet<Integer> ids = new HashSet<>();
        for (ProductBuyerItem p : all) ids.add(p.getProductId());
        assertEquals("no product twice", all.size(), ids.size());
        android.support.v7.widget.RecyclerView home = (android.support.v7.widget.RecyclerView) d.require("rv_items");
        // A RecyclerView's child count covers only the rows laid out now, so only visible blocks
        // have their title containers checked.
        for (int i = 0; i < home.getChildCount(); i++) {
            android.view.ViewGroup title = home.getChildAt(i).findViewById(com.syrarex.app.R.id.fl_title);
            if (title != null && title.getVisibility() == android.view.View.VISIBLE) {
                // A block whose title container held two children, as after a rebind that adds a
                // title without removing the old one, fails here.
                assertEquals("one title in the block at " + i + ":\n" + d.screen(), 1, title.getChildCount());
            }
        }
    }

    /** Home rules: the last shown home comes first on the next start; a pull reloads from page one. */
    @Test
    public void homeStartsFromItsCacheAndPullRefreshesFromPageOne() {
        AppDriver d = Flows.launch();
        Browse.flingToEnd(d, "rv_items");
        d.require("No more items");
        // Kept only for the failure message below, which shows how many products the pull
        // discarded.
        int loaded = recommended(d).size();

        // Back to the top first, so the pull-down acts as a refresh gesture.
        d.scroll("rv_items", "0");
        d.pullDown("refreshLayout");
        // The end-of-list footer must be reset along with the data.
        assertNull("footer reset:\n" + d.screen(), d.find("No more items"));
        // After the refresh, only page one (ten products) remains.
        assertEquals("back to the first page (had " + loaded + ")", 10, recommended(d).size());

        // the next start, with the network's answers held back (holding the main queue's lock keeps
        // the HTTP threads from posting them): the last shown blocks are there at once
        Browse.quit(d);
        List<?> rows;
        synchronized (android.os.Looper.getMainLooper().getQueue()) {
            // setup() runs the whole create/start/resume sequence while the lock is held, so the
            // rows present now can only have come from the cache.
            ActivityController<ActivityMain> again = Robolectric.buildActivity(ActivityMain.class).setup();
            // Copied into a new list so adapter updates posted after the lock is released cannot
            // change the snapshot being checked.
            rows = new java.util.ArrayList<>(findHome(again.get()).mAdapter.getItems());
        }
        new AppDriver().settle();
        // Rows are expected in a fixed order: banner, hot categories, specials, then recommended;
        // the casts below would throw if the order changed.
        assertTrue("banner cached: " + rows, rows.get(0) instanceof BannerItem && !((BannerItem) rows.get(0)).items.isEmpty());
        HotItem hot = (HotItem) rows.get(1);
        assertEquals("Fashion", hot.getData().get(0).name);
        assertTrue("specials cached: " + rows, rows.get(2) instanceof HomeSpecialItem);
        assertEquals("first page cached", 10, ((ProductLikeItem) rows.get(3)).getData().size());
    }

    /**
     * Looks up the home fragment among the support fragments; its mAdapter field is read directly.
     */
    private static com.syrarex.app.ui.fragment.FragmentCustomerHome findHome(ActivityMain main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.syrarex.app.ui.fragment.FragmentCustomerHome) return (com.syrarex.app.ui.fragment.FragmentCustomerHome) f;
        }
        throw new AssertionError("no home fragment in " + main.getSupportFragmentManager().getFragments());
    }

    /** Each banner opens what its type says: special, shop, product, keyword search, web page. */
    @Test
    public void bannersOpenByTheirType() throws Exception {
        AppDriver d = Flows.launch();
        // Banners are tapped by index, and each index has its own type; back returns to the home
        // before the next tap.
        Browse.tapBanner(d, 0);
        d.require("Discounted boxes for the summer season.");
        d.back();

        Browse.tapBanner(d, 1);
        d.require("Shop profile");
        d.require("Bright Electronics");
        d.back();

        Browse.tapBanner(d, 2);
        d.require("Add to cart");
        d.require("Basic T-shirt pack");
        d.back();

        Browse.tapBanner(d, 3);
        d.require("Scented candles set");
        // A keyword banner opens search results and also fills the search box with its keyword.
        assertEquals("candles", String.valueOf(((android.widget.EditText) d.require("et_search")).getText()));
        d.back();

        Browse.tapBanner(d, 4);
        // The web-type banner opens ActivityWeb instead of an in-app screen.
        assertTrue(d.screen(), d.topActivity() instanceof ActivityWeb);
        d.require("How to buy");
    }

    /** A hot category opens its products; "see more" switches to the Categories tab. */
    @Test
    public void hotCategoryOpensItsProductsAndSeeMoreSwitchesTab() {
        AppDriver d = Flows.launch();
        d.scroll("rv_items", "2");
        d.tap("Electronics");
        d.require("4 products found");
        // Compared as sets, since only membership, not order, is checked.
        assertEquals(new HashSet<>(java.util.Arrays.asList("Silicone phone case", "USB-C fast charger 20W", "Wireless earbuds", "Portable speaker")),
                new HashSet<>(Browse.titles(Browse.products(d, "recycler_view"))));
        d.back();

        d.tap("See more");
        assertTrue(d.topActivity() instanceof ActivityMain);
        // Page 1 of the main view pager is the Categories tab, and the test expects it to be
        // selected.
        assertEquals(1, ((android.support.v4.view.ViewPager) d.require("view_pager")).getCurrentItem());
        d.require("rv_one");
    }

    /** The home special block opens a special's page; "more" opens the list of all specials; a special's products page. */
    @Test
    public void specialsOpenTheirPageAndTheFullList() {
        AppDriver d = Flows.launch();
        d.scroll("rv_items", "4");
        d.tap("Summer sale");
        d.require("Discounted boxes for the summer season.");
        d.require("4 products");
        assertEquals(new HashSet<>(java.util.Arrays.asList("Summer linen dress", "Silicone phone case", "Stoneware dinner plates", "Oxford business shirt")),
                new HashSet<>(Browse.titles(Browse.products(d, "rv_items"))));
        d.back();

        // After back, the home list is scrolled again so the special block's "More" is in view.
        d.scroll("rv_items", "4");
        d.tap("More");
        d.require("Special offers");
        Browse.scrollTo(d, "recycler_view", "Kitchen essentials");
        Browse.scrollTo(d, "recycler_view", "Trade fair deals");
        // Taps the cover image inside that special's row, not its title.
        Browse.tapIn(d, "Trade fair deals", "iv_covert");
        d.require("Every supplier's fair offer in one place.");
        d.require("11 products");
        // Eleven products with ten per page: only the first page is bound on opening.
        assertEquals("first page", 10, Browse.products(d, "rv_items").size());
        d.scroll("scrollView", "end");
        // Scrolling the outer scroll view to its end loads page two, which holds the eleventh
        // product.
        assertEquals("the next page once the end comes into view", 11, Browse.products(d, "rv_items").size());
        d.scroll("scrollView", "end");
        assertEquals(11, Browse.products(d, "rv_items").size());
        // A second scroll to the end adds nothing, and the loading footer disappears.
        assertNull("no more: the footer is gone\n" + d.screen(), d.find("Loading more…"));
    }

    /** Level one on the left, level two and three on the right; a leaf opens its products; empty ones are hidden. */
    @Test
    public void categoryTreeOpensALeafsProducts() {
        AppDriver d = Flows.launch();
        d.tap("Categories");
        d.require("Fashion");
        d.require("Home & Kitchen");
        // Toys is a level-one category with no products, so it must not be listed.
        assertNull("a category without products is hidden", d.find("Toys"));
        d.tap("Electronics");
        d.require("Phone accessories");
        d.tap("Chargers");
        d.require("1 products found");
        assertEquals("[USB-C fast charger 20W]", Browse.titles(Browse.products(d, "recycler_view")).toString());
        // A product from a sibling leaf of the same parent must not appear in the Chargers
        // results.
        assertFalse(d.screen().contains("Portable speaker"));
        d.back();
        // The search icon on the category tab opens the search fragment.
        d.tap("iv_search");
        Flows.expectFragment(d, FragmentSearch.class);
    }
}
