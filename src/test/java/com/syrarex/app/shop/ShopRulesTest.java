/*
 * Checks rules behind the shop settings, mostly through the app's screens, and compares the
 * results with what ShopServer reads back from the server. Test data is placed on the server
 * first: orders paid on chosen days past, categories with a subcategory and a product, and a
 * template for the existing Flows.MARCO seller. The app is then driven through
 * ShopJobsTest.openNewShop, or through a fresh login for that existing seller. assertRange checks
 * a dashboard chart range against the expected total and best day. row, selected and tapInRule
 * find a view inside a list row by shown text or by position.
 */
package com.syrarex.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrarex.app.R;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * The rules under the shop settings: the dashboard chart's 7/30/90-day ranges, deleting a category
 * that has subcategories and products, countries a freight rule may take, a template in use.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

    /**
     * Euro sign first, two decimals and a comma: 12.5 gives "€12,50".
     */
    static String euro(double v) {
        return "€" + String.format(Locale.US, "%.2f", v).replace('.', ',');
    }

    /** The range's description, total, best day and daily average, and the number of charted days. */
    static void assertRange(AppDriver d, int days, double total, double best) throws Exception {
        assertEquals(d.screen(), "Income of the last " + days + " days", ShopJobsTest.text(d, "tv_day_income_desc"));
        assertEquals(euro(total), ShopJobsTest.text(d, "tv_day_income"));
        assertEquals(euro(best), ShopJobsTest.text(d, "tv_income_higest_day"));
        // The total goes through its decimal string so no binary error enters the division. It is
        // rounded half up to cents, so a total of 60 over 90 days gives 0.67 and shows "€0,67".
        double average = new BigDecimal(String.valueOf(total)).divide(new BigDecimal(days), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        assertEquals(euro(average), ShopJobsTest.text(d, "tv_average_day_income"));
        // The chart's private mData list is read by reflection; it must hold one point per day of
        // the range, 7, 30 or 90.
        java.lang.reflect.Field points = d.require("line_view").getClass().getDeclaredField("mData");
        points.setAccessible(true);
        assertEquals(days, ((List<?>) points.get(d.require("line_view"))).size());
    }

    /** Orders paid today, 10, 40 and 95 days ago: each range charts and sums only its own days. */
    @Test
    public void chartRangesSumTheirOwnDays() throws Exception {
        String[] seller = ShopServer.newSeller("Chart Handel GmbH");
        int product = ShopServer.addProduct(seller[1], "Chart vase " + System.nanoTime(), 10);
        String[] buyer = ShopServer.newBuyer();
        // At 10 per box: 3 boxes today, 2 boxes ten days ago and 5 boxes forty days ago.
        double today = ShopServer.paidOrder(buyer, seller[1], product, 3, 0);
        double tenDaysAgo = ShopServer.paidOrder(buyer, seller[1], product, 2, 10);
        double fortyDaysAgo = ShopServer.paidOrder(buyer, seller[1], product, 5, 40);
        // Its amount is not kept, because 95 days ago lies outside even the 90-day range and must
        // appear in no total.
        ShopServer.paidOrder(buyer, seller[1], product, 7, 95);

        AppDriver d = ShopJobsTest.openNewShop(seller);
        // The dashboard opens on the 90-day range. Its best day is the 5-box order of forty days
        // ago.
        assertRange(d, 90, today + tenDaysAgo + fortyDaysAgo, fortyDaysAgo);
        d.tap("tv_seven");
        assertRange(d, 7, today, today);
        d.tap("tv_thirty");
        // Within 30 days the best day is today, since 3 boxes beat the 2 of ten days ago.
        assertRange(d, 30, today + tenDaysAgo, today);
        d.tap("tv_ninety");
        // Going back to 90 days must restore the first figures, not keep the 30-day ones.
        assertRange(d, 90, today + tenDaysAgo + fortyDaysAgo, fortyDaysAgo);
    }

    /** In Deutsch, a shop whose income is not whole shows its daily average on the dashboard. */
    @Test
    public void averageOfNonWholeIncomeShowsInGerman() {
        String[] seller = ShopServer.newSeller("Komma Handel GmbH");
        // A price of 10.5 makes the income non-whole, so the average needs cents.
        int product = ShopServer.addProduct(seller[1], "Komma vase " + System.nanoTime(), 10.5);
        double today = ShopServer.paidOrder(ShopServer.newBuyer(), seller[1], product, 1, 0);

        AppDriver d = ShopJobsTest.openNewShop(seller);
        d.tap("iv_flag");
        d.tap("Deutsch");
        // Changing the language can bring up an update prompt, and it must be closed before the
        // dashboard is read.
        Flows.dismissUpdatePrompt(d);
        assertEquals(d.screen(), "Einnahmen der letzten 90 Tage", ShopJobsTest.text(d, "tv_day_income_desc"));
        double average = new BigDecimal(String.valueOf(today)).divide(new BigDecimal(90), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // In German the sign follows the amount. If 10.50 was paid, 10.5/90 rounds to 0.12 and
        // shows "0,12 €".
        assertEquals(String.format(Locale.US, "%.2f €", average).replace('.', ','), ShopJobsTest.text(d, "tv_average_day_income"));
    }

    /**
     * Deleting a category deletes its subcategories; its products stay, out of the deleted
     * categories. A second category of the same name is refused.
     */
    @Test
    public void deletingCategoryTakesItsSubcategoriesAndKeepsProducts() {
        String[] seller = ShopServer.newSeller("Gruppen Handel GmbH");
        ShopServer.ok(seller[1], "/saler/category/add", "name", "Lamps");
        // The only category is row 0, and its key is the parent_id given to the subcategory.
        String parent = ShopServer.categories(seller[1]).getAsJsonArray("rows").get(0).getAsJsonObject().get("key").getAsString();
        ShopServer.ok(seller[1], "/saler/category/add", "name", "Desk lamps", "parent_id", parent);
        String child = ShopServer.categories(seller[1]).getAsJsonArray("rows").get(0).getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject().get("key").getAsString();
        int product = ShopServer.addProduct(seller[1], "Brass desk lamp " + System.nanoTime(), 25);
        // batch-edit puts the product into the subcategory, not into the parent.
        ShopServer.ok(seller[1], "/saler/product/batch-edit", "product_ids", String.valueOf(product), "category_ids_shop", child);

        AppDriver d = ShopJobsTest.openNewShop(seller);
        d.tap("Me");
        d.tap("Product groups");
        // The parent's count includes the product that sits in its subcategory.
        assertEquals(d.screen(), "1 products", ShopJobsTest.text(d, "tv_count"));
        d.tap("rb_ok");
        assertEquals("1 subcategories", ShopJobsTest.text(d, "tv_desc"));

        d.tap("Add category");
        // This name differs from "Lamps" only in case and must still be refused.
        d.type("et_name", "lamps");
        d.tap("tv_right_text");
        assertEquals("A category with this name already exists", d.lastToast());
        // The refusal is checked on the server too: one category remains.
        assertEquals(1, ShopServer.categories(seller[1]).get("total").getAsInt());

        d.tap("iv_del");
        d.require("Delete this category and all its subcategories?");
        d.tap("Delete");
        // Deleting the parent also removes the subcategory, which the screen and the server total
        // of 0 both show.
        assertNull(d.screen(), d.find("Lamps"));
        d.back();
        assertNull(d.find("Desk lamps"));
        assertEquals(0, ShopServer.categories(seller[1]).get("total").getAsInt());
        JsonObject detail = ShopServer.ok(seller[1], "/saler/product/get-detail", "product_id", String.valueOf(product));
        // ok throws unless the call succeeds, so the product still exists; its shop category ids
        // are now empty.
        assertEquals("", detail.get("category_ids_shop").getAsString());
    }

    /** The row of a list whose tv_name shows this text. */
    static View row(AppDriver d, String name) {
        View label = d.require(name);
        View row = label;
        // Climbs from the label until the parent is a RecyclerView, so it answers the list item;
        // without a RecyclerView above, it climbs to the top view.
        while (row.getParent() instanceof View && !(((View) row.getParent()) instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    static boolean selected(AppDriver d, String country) {
        // The row's iv_selected view carries the chosen state of the country.
        return row(d, country).findViewById(R.id.iv_selected).isSelected();
    }

    /** Taps a view inside the n-th rule row of the template form. */
    static void tapInRule(AppDriver d, int index, int id) {
        ViewGroup rules = (ViewGroup) d.require("rv_items");
        // index counts the list's current children, so it is right only while every rule row is
        // laid out; settle lets the click's work finish.
        rules.getChildAt(index).findViewById(id).performClick();
        d.settle();
    }

    /** A country in one rule is not offered to another rule; its own rule shows it chosen. */
    @Test
    public void countryOfOneRuleIsLeftOutOfTheOthers() {
        String[] seller = ShopServer.newSeller("Regel Handel GmbH");
        AppDriver d = ShopJobsTest.openNewShop(seller);
        d.tap("Me");
        d.scroll("recycler_view", "end");
        d.tap("Shipping templates");
        d.tap("New template");
        tapInRule(d, 0, R.id.ll_select_country);
        d.tap("Germany");
        d.tap("tv_right_text");
        // ll_add adds a second rule row, which becomes child 1.
        d.tap("ll_add");
        tapInRule(d, 1, R.id.ll_select_country);
        // Germany, taken by rule 0, is not offered in rule 1's country list.
        assertNull(d.screen(), d.find("Germany"));
        d.tap("France");
        d.tap("tv_right_text");
        assertEquals("France", String.valueOf(((TextView) ((ViewGroup) d.require("rv_items")).getChildAt(1)
                .findViewById(R.id.tv_country)).getText()));

        // Reopening rule 0 shows its own Germany as chosen and leaves out France, which rule 1
        // holds; Italy, which no rule holds, is offered unchosen.
        tapInRule(d, 0, R.id.ll_select_country);
        assertTrue(selected(d, "Germany"));
        assertNull(d.screen(), d.find("France"));
        assertFalse(selected(d, "Italy"));
    }

    /** A template that products use is kept, with a notice; an unused one is deleted. */
    @Test
    public void templateInUseIsNotDeleted() {
        String token = ShopServer.login(Flows.MARCO, Flows.MARCO_PASSWORD);
        String unused = "Unused " + System.nanoTime();
        // rule_list is sent as a JSON string with one rule for country id 3.
        ShopServer.ok(token, "/saler/freight/add", "name", unused, "rule_list",
                "[{\"country_ids\":\"3\",\"weight_init\":1,\"cost_init\":4,\"weight_continue\":1,\"cost_continue\":1}]");
        AppDriver d = Flows.launch();
        Flows.logInSeller(d, Flows.MARCO, Flows.MARCO_PASSWORD);
        d.tap("Me");
        d.scroll("recycler_view", "end");
        d.tap("Shipping templates");
        // Corriere Europa is an existing template of this seller that the test expects to be in
        // use by products.
        View used = row(d, "Corriere Europa");
        used.findViewById(R.id.iv_del).performClick();
        d.settle();
        d.require("This template is used by products and cannot be deleted.");
        d.tap("OK");
        assertNotNull(d.find("Corriere Europa"));

        // Unlike the template in use, the unused one is deleted on this click with no question, so
        // settle alone must make it vanish.
        row(d, unused).findViewById(R.id.iv_del).performClick();
        d.settle();
        assertNull(d.screen(), d.find(unused));
        boolean kept = false;
        for (JsonElement f : ShopServer.ok(token, "/saler/freight/get-all").getAsJsonArray("rows")) {
            // kept turns true if any template is named Corriere Europa, and every row is also
            // checked not to be the deleted one.
            kept |= "Corriere Europa".equals(f.getAsJsonObject().get("name").getAsString());
            assertFalse(unused.equals(f.getAsJsonObject().get("name").getAsString()));
        }
        assertTrue(kept);
    }
}
