package com.syrarex.app.sellergoods;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrarex.app.R;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.orders.ServerApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Steps the seller-product tests share: the seller's Goods tab, its rows, and the seller's own
 * setup through the stand-in API (products and shop categories with unique names, so tests that
 * share the server do not meet each other's data).
 */
final class SellerGoods {

    static final String SELLER = Flows.MARCO;
    static final String PASSWORD = Flows.MARCO_PASSWORD;

    private SellerGoods() {
    }

    static String unique(String word) {
        return word + System.nanoTime() % 100000000L;
    }

    /** From the app's start: logs the seller in and opens the Products tab. */
    static AppDriver openGoods() {
        AppDriver d = Flows.launch();
        Flows.logInSeller(d, SELLER, PASSWORD);
        d.tap("Products");
        d.require("tv_product_select");
        return d;
    }

    static ServerApi api() {
        return ServerApi.login(SELLER, PASSWORD);
    }

    /** A product of the seller's with one specification at this box price (12 pieces a box); its id. */
    static int addProduct(ServerApi api, String title, String code, double boxPrice, boolean onSale, String shopCategory) {
        JsonObject p = api.ok("/saler/product/add", "title", title, "goods_code", code,
                "images", "/standin/img/" + code + "_600x600.png", "category_id", "212",
                "price_shipping", "4", "price_shipping_type", "TYPE_EVERY", "count_per_package", "12",
                "minimal_quantity", "2", "category_ids_shop", shopCategory == null ? "" : shopCategory,
                "specific", "[{\"name\":\"White\",\"price\":" + boxPrice + ",\"weight\":3}]",
                "attribute", "[{\"name\":\"Size\",\"value\":\"M\"}]", "is_on_sale", onSale ? "1" : "0");
        return p.get("product_id").getAsInt();
    }

    /** The id of the seller's product with this (unique) title. */
    static int idOf(ServerApi api, String title) {
        for (JsonElement row : api.ok("/saler/product/get-list", "keyword", title).getAsJsonArray("rows")) {
            if (title.equals(row.getAsJsonObject().get("title").getAsString())) {
                return row.getAsJsonObject().get("product_id").getAsInt();
            }
        }
        throw new AssertionError("no product " + title);
    }

    static JsonObject detail(ServerApi api, int productId) {
        return api.ok("/saler/product/get-detail", "product_id", String.valueOf(productId));
    }

    /** A new top-level shop category with one subcategory of this name; the subcategory's id. */
    static String addShopSubcategory(ServerApi api, String name) {
        api.ok("/saler/category/add", "name", "Group " + name);
        String parent = shopCategoryKey(api, "Group " + name);
        api.ok("/saler/category/add", "name", name, "parent_id", parent);
        return shopCategoryKey(api, name);
    }

    private static String shopCategoryKey(ServerApi api, String name) {
        for (JsonElement row : api.ok("/shop/category/get-list").getAsJsonArray("rows")) {
            JsonObject o = row.getAsJsonObject();
            if (name.equals(o.get("name").getAsString())) return o.get("key").getAsString();
            for (JsonElement child : o.getAsJsonArray("list")) {
                if (name.equals(child.getAsJsonObject().get("name").getAsString())) {
                    return child.getAsJsonObject().get("key").getAsString();
                }
            }
        }
        throw new AssertionError("no shop category " + name);
    }

    /** Types into the Goods search box and presses the keyboard's search key. */
    static void search(AppDriver d, String keyword) {
        d.type("et_search", keyword).editorAction();
    }

    /**
     * Drags the list's last stretch up with a finger, as a user reaching its end does (the list
     * loads its next page only while it is dragged or flung, not when moved by code).
     */
    static void dragToEnd(AppDriver d, String listId) {
        RecyclerView list = (RecyclerView) d.require(listId);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        d.settle();
        list.scrollBy(0, -200);
        float x = list.getWidth() / 2f, y = list.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
        d.settle();
    }

    /** The product titles the Goods list shows, top to bottom. */
    static List<String> rows(AppDriver d) {
        View v = d.require("tv_product_select");
        while (!"ll_root".equals(AppDriver.idName(v))) v = (View) v.getParent();
        ViewGroup list = v.findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && list.getChildAt(i).getVisibility() == View.VISIBLE) titles.add(name.getText().toString());
        }
        return titles;
    }

    /** The Goods row showing this title. */
    static View row(AppDriver d, String title) {
        View v = d.require(title);
        while (!"ll_root".equals(AppDriver.idName(v))) v = (View) v.getParent();
        return v;
    }

    /** Taps the view of this id inside the row or item that holds the text (e.g. a switch beside its label). */
    static void tapBeside(AppDriver d, String text, int id) {
        View v = d.require(text);
        View target = null;
        while (target == null && v.getParent() instanceof View) {
            v = (View) v.getParent();
            target = v.findViewById(id);
        }
        if (target == null) throw new AssertionError("nothing of that id beside '" + text + "':\n" + d.screen());
        target.performClick();
        d.settle();
    }

    /** Opens the action sheet of a row and picks an action (ll_edit, ll_copy, ll_up, ll_down, ...). */
    static void action(AppDriver d, String title, String action) {
        row(d, title).performClick();
        d.settle();
        d.tap(action);
    }

    static Calendar day(int plusDays, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c;
    }

    /** Picks a date and time in the date, then the time picker the discount rows open. */
    static void pick(AppDriver d, String row, Calendar c) {
        d.tap(row);
        ((DatePicker) d.require("datePicker")).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.tap("button1");
        TimePicker time = (TimePicker) d.require("timePicker");
        time.setHour(c.get(Calendar.HOUR_OF_DAY));
        time.setMinute(c.get(Calendar.MINUTE));
        d.tap("button1");
    }
}
