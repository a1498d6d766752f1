/*
 * Drives the seller's product screens under Robolectric with AppDriver taps and typing, while
 * products are seeded and read back through ServerApi. Each test starts at openGoods and uses
 * products with unique titles or codes, so its searches and get-list counts see only its own data.
 * Screen results are checked through toasts and views found by id or text, and stored results
 * through detail and get-list.
 */
package com.syrarex.app.sellergoods;

import static com.syrarex.app.sellergoods.SellerGoods.addProduct;
import static com.syrarex.app.sellergoods.SellerGoods.api;
import static com.syrarex.app.sellergoods.SellerGoods.detail;
import static com.syrarex.app.sellergoods.SellerGoods.openGoods;
import static com.syrarex.app.sellergoods.SellerGoods.search;
import static com.syrarex.app.sellergoods.SellerGoods.tapBeside;
import static com.syrarex.app.sellergoods.SellerGoods.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syrarex.app.R;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.orders.ServerApi;
import com.syrarex.app.ui.activity.ActivityShopMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The rules of the product form and the batch edit: required fields, leaving a changed form, discount bounds and dates, chosen batch fields. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class SellerProductsRulesTest {

    /**
     * Taps put on sale and expects exactly this toast; requiring the put-on-sale button afterwards
     * shows the form stayed open instead of closing on a refused submit.
     */
    private static void submitRefused(AppDriver d, String message) {
        d.tap("rb_put_on_sale");
        assertEquals(message, d.lastToast());
        d.require("rb_put_on_sale");
    }

    /** Each required field is refused with its message, in the form's order; the server wants a picture. */
    @Test
    public void addFormRefusesMissingFieldsWithTheirMessages() {
        AppDriver d = openGoods();
        d.tap("iv_add_goods");
        // Nothing is filled yet, so the name is refused first; each later step fills only the
        // field just refused, so the next message proves the checks run in form order.
        submitRefused(d, "Please enter the product name");
        d.type("et_product_title", unique("Emu kettle "));
        submitRefused(d, "Please enter the item number");
        d.type("et_product_huohao", unique("EK-"));
        submitRefused(d, "Please select the product category");
        d.tap("Platform category").tap("Tableware").tap("tv_right_text");
        submitRefused(d, "Please select the shipping template");
        d.tap("ll_yunfei").tap("Corriere Europa").tap("tv_right_text");
        submitRefused(d, "Please select the place of dispatch");
        d.tap("ll_fahuodi").tap("Italy");
        d.type("et_name", "Colour");
        submitRefused(d, "Please enter a name and a value for each attribute");
        d.type("et_desc", "Green");
        submitRefused(d, "Please enter a name for each specification");
        // Weight and a price of 100000 are filled, yet the price message still comes, while the 25
        // below passes on to the picture check.
        d.type("et_specify", "Large").type("et_price", "100000").type("et_weight", "2");
        submitRefused(d, "Please enter a price for each specification");
        d.type("et_price", "25");
        submitRefused(d, "Add at least one picture");
    }

    /** Back leaves an untouched form at once; a changed one asks first, and survives recreation meanwhile. */
    @Test
    public void changedFormSurvivesRecreationAndAsksBeforeDiscarding() {
        String title = unique("Wallaby scarf ");
        AppDriver d = openGoods();
        // Back on a form nobody touched returns to the shop at once, with no unsaved-changes
        // dialog.
        d.tap("iv_add_goods").back();
        assertTrue(d.topActivity() instanceof ActivityShopMain);

        d.tap("iv_add_goods");
        d.type("et_product_title", title).type("et_product_huohao", "WS-1").type("et_product_min_wholesale", "3");
        d.tap("Platform category").tap("Tableware").tap("tv_right_text");
        // Recreation rebuilds the activity; the requires after it show title, item number, minimum
        // wholesale (shown with its box unit) and category were restored.
        d.recreate();
        d.require(title);
        d.require("WS-1");
        d.require("3 box");
        d.require("Tableware");

        d.back();
        d.require("Unsaved changes");
        d.tap("Cancel");
        assertEquals(title, ((EditText) d.require("et_product_title")).getText().toString());
        d.back().tap("Don't save");
        assertTrue(d.topActivity() instanceof ActivityShopMain);
        // Don't save closed the form without storing it, so a search for the unique title finds no
        // product.
        search(d, title);
        d.require("Nothing here yet");
    }

    /** An edited product saved after recreation is updated, not added again (its picture is picked anew). */
    @Test
    public void editSavedAfterRecreationUpdatesTheProduct() {
        String title = unique("Bilby bowl ");
        String code = unique("BB-");
        ServerApi api = api();
        int id = addProduct(api, title, code, 15, true, null);
        // Puts a 48 by 36 picture where the picker finds it, so that iv_add has one to choose
        // after recreation.
        AppDriver.putPicture("shot.png", 48, 36, android.graphics.Color.rgb(40, 120, 200));
        AppDriver d = openGoods();
        search(d, title);
        SellerGoods.action(d, title, "ll_edit");
        d.type("et_product_title", title + " XL");
        d.recreate();
        d.require(title + " XL");
        d.tap("iv_add");
        d.tap("rb_put_on_sale");

        // A total of 1 for the unique item code shows the save updated the product rather than
        // adding a second; the title check reads that same id.
        assertEquals(1, api.ok("/saler/product/get-list", "keyword", code).get("total").getAsInt());
        assertEquals(title + " XL", detail(api, id).get("title").getAsString());
    }

    /** The rate must lie in (0, 99.99] (a lone "." is none); both times are needed, must differ, and the server wants the end later. */
    @Test
    public void discountBoundsAndDates() {
        String title = unique("Kiwi tray ");
        ServerApi api = api();
        int id = addProduct(api, title, unique("KT-"), 20, true, null);
        AppDriver d = openGoods();
        d.tap("iv_change_goods");
        d.tap("ll_choose_goods").type("et_search", title).tap(title).tap("tv_right_text");
        d.tap("ll_choose_items").tap("item7_layout").tap("tv_right_text");
        tapBeside(d, "Limited-time discount", R.id.switch_open);

        // Zero and a lone dot leave OK disabled; 150 is cut back in the field to 99.99, the upper
        // bound.
        d.tap("Discount (%)").type("et_discount", "0");
        assertFalse(d.require("rb_ok").isEnabled());
        d.type("et_discount", ".");
        assertFalse(d.require("rb_ok").isEnabled());
        d.type("et_discount", "150");
        assertEquals("99.99", ((EditText) d.require("et_discount")).getText().toString());
        // 30 is accepted and shown on the label; the server stores it as the fraction 0.3.
        d.type("et_discount", "30").tap("rb_ok");
        d.require("Discount: 30%");

        d.tap("rb_save");
        assertEquals("Please set the discount start and end time", d.lastToast());
        // End is picked before start, both at the same moment, so the app itself rejects equal
        // times.
        SellerGoods.pick(d, "End time", SellerGoods.day(1, 10));
        SellerGoods.pick(d, "Start time", SellerGoods.day(1, 10));
        d.tap("rb_save");
        assertEquals("The discount must end after it starts", d.lastToast());
        // Start is now two hours after end: the app lets it through, but the server refuses, the
        // form stays open and the stored discount stays 0.
        SellerGoods.pick(d, "Start time", SellerGoods.day(1, 12));
        d.tap("rb_save");
        d.require("rb_save");
        assertEquals(0.0, detail(api, id).get("promote_discount").getAsDouble(), 0.0001);

        SellerGoods.pick(d, "End time", SellerGoods.day(2, 10));
        d.tap("rb_save");
        assertEquals("Saved", d.lastToast());
        JsonObject p = detail(api, id);
        assertEquals(0.3, p.get("promote_discount").getAsDouble(), 0.0001);
        // Server times are seconds and Calendar gives milliseconds, so both sides are reduced to
        // whole minutes: seconds divided by 60, milliseconds by 60000.
        assertEquals(SellerGoods.day(1, 12).getTimeInMillis() / 60000, p.get("promote_time_begin").getAsLong() / 60);
        assertEquals(SellerGoods.day(2, 10).getTimeInMillis() / 60000, p.get("promote_time_end").getAsLong() / 60);
    }

    /** The list comes a page (10) at a time; scrolling to its end loads the rest. */
    @Test
    public void listLoadsTheNextPageAtItsEnd() {
        String key = unique("Quoll");
        ServerApi api = api();
        // Twelve products share the key, suffixed 01 to 12, two more than one page of ten holds.
        for (int i = 1; i <= 12; i++) {
            addProduct(api, String.format("%s %02d", key, i), unique("Q" + i + "-"), 10 + i, true, null);
        }
        AppDriver d = openGoods();
        search(d, key);
        d.require("12 products found");
        // Item 02 is missing from the first page; only after dragging and scrolling to the list's
        // end does the next page bring in 02 and 01.
        assertNull(d.find(key + " 02"));
        SellerGoods.dragToEnd(d, "recycler_view");
        d.scroll("recycler_view", "end");
        d.require(key + " 02");
        d.require(key + " 01");
    }

    /** A field typed in and then unchosen is not applied; chosen ones are. */
    @Test
    public void batchAppliesOnlyTheChosenFields() {
        String title = unique("Platypus jug ");
        ServerApi api = api();
        int id = addProduct(api, title, unique("PJ-"), 20, true, null);
        AppDriver d = openGoods();
        d.tap("iv_change_goods");
        d.tap("ll_choose_goods").type("et_search", title).tap(title).tap("tv_right_text");
        // Both item5 and item6 are chosen so their fields appear for typing; unchoosing item6
        // afterwards removes its field and discards its value.
        d.tap("ll_choose_items").tap("item5_layout").tap("item6_layout").tap("tv_right_text");
        d.type("et_product_min_wholesale", "5").type("et_product_numbers", "8");
        d.tap("ll_choose_items").tap("item6_layout").tap("tv_right_text");
        d.require("1 fields selected");
        assertNull(d.find("et_product_numbers"));
        d.tap("rb_save");

        assertEquals("Saved", d.lastToast());
        JsonObject p = detail(api, id);
        // Only the chosen minimum quantity became 5; the package count keeps 12 instead of the
        // typed 8, and the product stays on sale.
        assertEquals(5, p.get("minimal_quantity").getAsInt());
        assertEquals(12, p.get("count_per_package").getAsInt());
        assertEquals(1, p.get("is_on_sale").getAsInt());
    }
}
