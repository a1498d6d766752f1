package com.syrarex.app.sellergoods;

import static com.syrarex.app.sellergoods.SellerGoods.action;
import static com.syrarex.app.sellergoods.SellerGoods.addProduct;
import static com.syrarex.app.sellergoods.SellerGoods.api;
import static com.syrarex.app.sellergoods.SellerGoods.detail;
import static com.syrarex.app.sellergoods.SellerGoods.openGoods;
import static com.syrarex.app.sellergoods.SellerGoods.row;
import static com.syrarex.app.sellergoods.SellerGoods.rows;
import static com.syrarex.app.sellergoods.SellerGoods.search;
import static com.syrarex.app.sellergoods.SellerGoods.tapBeside;
import static com.syrarex.app.sellergoods.SellerGoods.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrarex.app.R;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.orders.ServerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;

/** The seller's products, from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class SellerProductsJobsTest {

    /** Search, sort by price both ways, filter by sale state and by shop category. */
    @Test
    public void listSearchFilterAndSortMyProducts() {
        // Both products share this key, so searching for it yields exactly these two; the "2
        // products found" line depends on that.
        String key = unique("Wombat");
        ServerApi api = api();
        String kites = unique("Kites");
        // Only the dearer product is put in this subcategory, so filtering by it must leave that
        // single row.
        String cat = SellerGoods.addShopSubcategory(api, kites);
        // Cheap is on sale at 10 a box, dear is off sale at 40. This makes dear the only warehouse
        // match and puts the two at opposite ends of each price sort.
        addProduct(api, key + " cheap", unique("WC"), 10, true, null);
        addProduct(api, key + " dear", unique("WD"), 40, false, cat);

        AppDriver d = openGoods();
        search(d, key);
        d.require("2 products found");
        d.tap("Price").tap("Price: high to low");
        // High to low puts dear (40) above cheap (10); low to high must reverse them.
        assertEquals(Arrays.asList(key + " dear", key + " cheap"), rows(d));
        d.tap("Price").tap("Price: low to high");
        assertEquals(Arrays.asList(key + " cheap", key + " dear"), rows(d));

        d.tap("ll_product_select").tap("In warehouse");
        assertEquals(Collections.singletonList(key + " dear"), rows(d));
        // The sale filter goes back to all products first, so the category filter alone decides
        // what remains.
        d.tap("ll_product_select").tap("All products");
        // tv_right_text confirms the choice; the category label must then read the subcategory's
        // name.
        d.tap("ll_product_category").tap(kites).tap("tv_right_text");
        assertEquals(kites, ((TextView) d.require("tv_product_category")).getText().toString());
        assertEquals(Collections.singletonList(key + " dear"), rows(d));
    }

    /** A new product with everything the form offers, put on sale; the form shows it all again. */
    @Test
    public void addProductAndPutItOnSale() throws Exception {
        String title = unique("Zephyr tote ");
        String code = unique("ZT-");
        // Places a picture for the image pickers that the form opens later through ll_select.
        AppDriver.putPicture("shot.png", 48, 36, android.graphics.Color.rgb(200, 60, 40));
        AppDriver d = openGoods();
        d.tap("iv_add_goods");
        d.tap("iv_add");
        // The minimum order of 2 and the 6 pieces are read back later on the edit form as "2 box"
        // and "6 pieces".
        d.type("et_product_title", title).type("et_product_huohao", code)
                .type("et_product_min_wholesale", "2").type("et_product_numbers", "6");
        d.tap("Platform category").tap("Tableware").tap("tv_right_text");
        d.tap("Shop categories").tap("Pans").tap("tv_right_text");
        // A text block here and an image block next make the two product_detail entries the server
        // must hold.
        d.tap("ll_tuwen").tap("rb_add_text").type("et_text", "Strong canvas, two handles");
        d.tap("rb_add_image").tap("ll_select");
        d.tap("iv_img").tap("ll_select").tap("tv_right_text");
        d.tap("ll_yunfei").tap("Corriere Europa").tap("tv_right_text");
        d.tap("ll_fahuodi").tap("Italy");
        d.type("et_name", "Material").type("et_desc", "Canvas");
        // The Blue specification at 30 a box and 6 kg must show again as "€30.00/box" and "6.00
        // kg/box".
        d.type("et_specify", "Blue").type("et_price", "30").type("et_weight", "6");
        d.tap("ll_stock").tap("tv_state_no");
        d.tap("ll_img").tap("ll_select");
        // tapBeside climbs from the label to the nearest parent holding a switch_open, so each
        // switch is found by its own row's text.
        tapBeside(d, "Limited-time discount", R.id.switch_open);
        // A 20 percent discount is saved on the server as promote_discount 0.2.
        d.tap("Discount (%)").type("et_discount", "20").tap("rb_ok");
        // Starts tomorrow at 9:00 and ends in three days at 18:00; both are compared on the form
        // in dd-MM-yyyy HH:mm, and the server end must exceed its begin.
        SellerGoods.pick(d, "Start time", SellerGoods.day(1, 9));
        SellerGoods.pick(d, "End time", SellerGoods.day(3, 18));
        tapBeside(d, "Pin to top", R.id.switch_open);
        // Putting it on sale saves the product; it must head the list, and its tv_removed label
        // stays hidden because it is on sale.
        d.tap("rb_put_on_sale");

        assertEquals("Product saved", d.lastToast());
        assertEquals(title, rows(d).get(0));
        assertEquals(View.GONE, row(d, title).findViewById(R.id.tv_removed).getVisibility());
        action(d, title, "ll_edit");
        // Each text must appear on the reopened edit form; require fails the test when one is
        // missing.
        for (String shown : new String[]{title, code, "2 box", "6 pieces", "Added", "Corriere Europa", "Tableware", "Pans",
                "Italy", "Material", "Canvas", "Blue", "€30.00/box", "6.00 kg/box", "Out of stock", "Discount: 20%",
                new SimpleDateFormat("dd-MM-yyyy HH:mm").format(SellerGoods.day(1, 9).getTime()),
                new SimpleDateFormat("dd-MM-yyyy HH:mm").format(SellerGoods.day(3, 18).getTime())}) {
            d.require(shown);
        }
        // Leaves the form without saving, before the server copy is read.
        d.back();

        JsonObject saved = detail(api(), SellerGoods.idOf(api(), title));
        assertEquals(1, saved.getAsJsonArray("image_list").size());
        // The specification image chosen through ll_img must be stored as a non-empty URL.
        assertFalse(saved.getAsJsonArray("specific_list").get(0).getAsJsonObject().get("image_url").getAsString().isEmpty());
        assertEquals(2, saved.getAsJsonArray("product_detail").size());
        assertEquals(1, saved.get("is_top").getAsInt());
        assertEquals(0.2, saved.get("promote_discount").getAsDouble(), 0.0001);
        assertTrue(saved.get("promote_time_end").getAsLong() > saved.get("promote_time_begin").getAsLong());
    }

    /** Edit a product's title and box price and move it to the warehouse; the row shows the saved product. */
    @Test
    public void editAProduct() {
        String title = unique("Quokka mug ");
        // Seeded at 24 a box with 12 pieces a box by addProduct.
        int id = addProduct(api(), title, unique("QM-"), 24, true, null);
        AppDriver d = openGoods();
        search(d, title);
        action(d, title, "ll_edit");
        d.type("et_product_title", title + " XL").type("et_price", "36");
        d.tap("rb_put_warehouse");

        assertEquals("Saved", d.lastToast());
        assertEquals(Collections.singletonList(title + " XL"), rows(d));
        // The new box price of 36 over 12 pieces gives the €3.00 shown on the row.
        d.require("€3.00");
        // Saving with rb_put_warehouse takes the product off sale, so the row shows the warehouse
        // label.
        d.require("In the warehouse");
        assertEquals(36.0, detail(api(), id).getAsJsonArray("specific_list").get(0).getAsJsonObject().get("price").getAsDouble(), 0.001);
    }

    /** Copy a product; the copy is off sale with the goods code "copy…". */
    @Test
    public void copyAProduct() {
        String title = unique("Numbat lamp ");
        String code = unique("NL-");
        addProduct(api(), title, code, 50, true, null);
        AppDriver d = openGoods();
        search(d, title);
        action(d, title, "ll_copy");

        assertEquals("Copied", d.lastToast());
        // Searching by the copy's goods code rather than by the title leaves the original out. The
        // single row is the copy, which keeps the title and starts in the warehouse.
        search(d, "copy" + code);
        assertEquals(Collections.singletonList(title), rows(d));
        assertEquals("In the warehouse", ((TextView) row(d, title).findViewById(R.id.tv_removed)).getText().toString());
    }

    /** Take a product off sale, then put it on sale again. */
    @Test
    public void takeAProductOffSaleAndPutItBack() {
        String title = unique("Dingo bowl ");
        int id = addProduct(api(), title, unique("DB-"), 18, true, null);
        AppDriver d = openGoods();
        search(d, title);
        // ll_down takes the product off sale; the server must then report is_on_sale as 0.
        action(d, title, "ll_down");
        assertEquals("In the warehouse", ((TextView) row(d, title).findViewById(R.id.tv_removed)).getText().toString());
        assertEquals(0, detail(api(), id).get("is_on_sale").getAsInt());
        action(d, title, "ll_up");
        assertEquals(View.GONE, row(d, title).findViewById(R.id.tv_removed).getVisibility());
        assertEquals(1, detail(api(), id).get("is_on_sale").getAsInt());
    }

    /** Pin a product (the "pinned first" sort puts it first), then unpin it. */
    @Test
    public void pinAndUnpinAProduct() {
        // Both products cost 20, so only pinning can separate them under "Pinned first". Once
        // neither is pinned, the later-added one is expected first.
        String key = unique("Bilby");
        ServerApi api = api();
        addProduct(api, key + " older", unique("BO"), 20, true, null);
        addProduct(api, key + " newer", unique("BN"), 20, true, null);
        AppDriver d = openGoods();
        search(d, key);
        action(d, key + " older", "ll_set_top");
        // The sort is chosen again after each action so that the list reloads in that order.
        d.tap("Pinned").tap("Pinned first");
        assertEquals(Arrays.asList(key + " older", key + " newer"), rows(d));
        action(d, key + " older", "ll_cancel_top");
        d.tap("Pinned").tap("Pinned first");
        assertEquals(Arrays.asList(key + " newer", key + " older"), rows(d));
    }

    /** Delete asks first; cancel keeps the product, confirm removes it. */
    @Test
    public void deleteAProductAfterConfirming() {
        String title = unique("Echidna vase ");
        addProduct(api(), title, unique("EV-"), 42, false, null);
        AppDriver d = openGoods();
        search(d, title);
        // Removing asks first; Cancel must keep the row, and rb_left confirms the deletion.
        action(d, title, "ll_remove");
        d.require("Delete this product? It cannot be restored.");
        d.tap("Cancel");
        assertEquals(Collections.singletonList(title), rows(d));
        action(d, title, "ll_remove");
        d.tap("rb_left");
        assertTrue(rows(d).isEmpty());
        // A fresh search shows the empty state, proving the server deleted the product and not
        // only the row.
        search(d, title);
        d.require("Nothing here yet");
    }

    /** Choose two of three products and two fields, set them and put the two on sale. */
    @Test
    public void batchEditChosenProducts() {
        // All three start off sale with a minimum of 2 from addProduct; the third, left unchosen,
        // must keep both values.
        String key = unique("Possum");
        ServerApi api = api();
        int one = addProduct(api, key + " one", unique("P1"), 30, false, null);
        int two = addProduct(api, key + " two", unique("P2"), 30, false, null);
        int three = addProduct(api, key + " three", unique("P3"), 30, false, null);
        AppDriver d = openGoods();
        d.tap("iv_change_goods");
        // The chooser has its own search box, so the key narrows it to these products before two
        // are ticked.
        d.tap("ll_choose_goods").type("et_search", key).tap(key + " one").tap(key + " two").tap("tv_right_text");
        d.require("2 products selected");
        // The two chosen fields must then read as "2 fields selected" before a value is typed.
        d.tap("ll_choose_items").tap("item5_layout").tap("ll_state").tap("tv_right_text");
        d.require("2 fields selected");
        // The minimum of 7 must reach both chosen products as minimal_quantity 7, along with on
        // sale.
        d.type("et_product_min_wholesale", "7");
        d.tap("rb_put_on_sale");

        assertEquals("Saved", d.lastToast());
        d.require("tv_product_select");
        for (int id : new int[]{one, two}) {
            JsonObject p = detail(api, id);
            assertEquals(7, p.get("minimal_quantity").getAsInt());
            assertEquals(1, p.get("is_on_sale").getAsInt());
        }
        JsonObject untouched = detail(api, three);
        assertEquals(2, untouched.get("minimal_quantity").getAsInt());
        assertEquals(0, untouched.get("is_on_sale").getAsInt());
    }

    /** The product image opens the product as buyers see it. */
    @Test
    public void previewMyProductAsABuyer() {
        String title = unique("Koala cushion ");
        // At 36 a box and 12 pieces a box, the buyer view must show €3.00 a piece and a minimum of
        // 2 boxes.
        addProduct(api(), title, unique("KC-"), 36, true, null);
        AppDriver d = openGoods();
        search(d, title);
        // Tapping the row's image opens the buyer preview; settle lets it open before the checks.
        row(d, title).findViewById(R.id.iv_img).performClick();
        d.settle();

        assertEquals(title, ((TextView) d.require("tv_product_name")).getText().toString());
        d.require("€3.00 /piece");
        d.require("Minimum order: 2 boxes");
        d.require("12 pieces per box");
        assertNotNull(d.find("rb_add_to_car"));
        assertFalse(d.topActivity().isFinishing());
    }
}
