package com.syrarex.app.sellerorders;

import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.orders.OrderSetup;
import com.syrarex.app.orders.ServerApi;

/**
 * Setup of the seller's order tests through the stand-in's API: a new seller with his own shop
 * (so his order list holds only the test's orders) and a buyer who orders from it. The seller's
 * later steps (confirm, pay, ship) reuse {@link OrderSetup}.
 */
final class SellerSetup {

    /** A seller of a fresh shop: his email (password {@link Flows#PASSWORD}), API and product. */
    static final class Seller {
        final String email;
        final ServerApi api;
        final int productId;

        Seller(String email, ServerApi api, int productId) {
            this.email = email;
            this.api = api;
            this.productId = productId;
        }
    }

    private SellerSetup() {
    }

    static String s(int v) {
        return String.valueOf(v);
    }

    /**
     * A new user whose business licence the platform passed, with a return address and one product
     * on sale: "Box" at this price, free shipping.
     */
    static Seller newSeller(String product, double price) {
        String email = Flows.newEmail("seller");
        ServerApi api = ServerApi.register(email, Flows.PASSWORD);
        api.ok("/user/account/complete-company-info", "firstname", "Sven", "lastname", "Seller",
                "company_name", "Sven Handel GmbH", "country_id", "1", "mobile_phone", "+49 151 2222222");
        api.ok("/buyer/account/edit", "licence_image_url", "licence.png");
        Flows.standin("/standin/review?email=" + email + "&result=pass");
        address(api, "Sven", "Seller", "Lagerweg");
        int productId = api.ok("/saler/product/add", "title", product, "images", "product.png", "category_id", "111",
                "price_shipping", "0", "price_shipping_type", "TYPE_ONCE", "is_on_sale", "1",
                "specific", "[{\"name\":\"Box\",\"price\":" + price + ",\"weight\":1}]").get("product_id").getAsInt();
        return new Seller(email, api, productId);
    }

    /** A new buyer with company profile (Germany) and a delivery address; answers his email too. */
    static ServerApi newBuyer(String[] email) {
        email[0] = Flows.newEmail("buyer");
        ServerApi api = ServerApi.register(email[0], Flows.PASSWORD);
        api.ok("/user/account/complete-company-info", "firstname", "Eva", "lastname", "Muster",
                "company_name", "Muster Handel GmbH", "country_id", "1", "mobile_phone", "+49 151 1111111");
        address(api, "Eva", "Muster", "Invalidenstrasse");
        return api;
    }

    static ServerApi newBuyer() {
        return newBuyer(new String[1]);
    }

    static int address(ServerApi user, String first, String last, String street) {
        return user.ok("/user/address/add", "firstname", first, "lastname", last, "country_id", "1",
                "mobile_phone", "+49 151 1111111", "location_zip_code", "10115", "location_city", "Berlin",
                "location_street_name", street, "location_street_number", "12").get("address_id").getAsInt();
    }

    /** The buyer orders this many boxes of the seller's product; answers the order id. */
    static int order(ServerApi buyer, Seller seller, int boxes) {
        buyer.ok("/buyer/cart/add", "product_id", s(seller.productId), "quantity", s(boxes));
        int item = 0;
        for (JsonElement shop : buyer.ok("/buyer/cart/get-all").getAsJsonArray("rows")) {
            for (JsonElement line : shop.getAsJsonObject().getAsJsonArray("item_list")) {
                if (line.getAsJsonObject().get("product_id").getAsInt() == seller.productId) {
                    item = line.getAsJsonObject().get("item_id").getAsInt();
                }
            }
        }
        int address = buyer.ok("/user/address/get-all").getAsJsonArray("rows").get(0).getAsJsonObject()
                .get("address_id").getAsInt();
        return buyer.ok("/buyer/order/place", "item_ids", s(item), "address_id", s(address)).get("order_id").getAsInt();
    }

    /** Ordered, confirmed and paid: an order waiting for the seller to ship it. */
    static int paidOrder(ServerApi buyer, Seller seller, int boxes) {
        int id = order(buyer, seller, boxes);
        OrderSetup.confirm(seller.api, id);
        OrderSetup.pay(buyer, id);
        return id;
    }

    /**
     * Paid and shipped, then the buyer asks for a refund of this type and amount; answers the
     * refund id (and puts the order's id into order[0]).
     */
    static int refund(ServerApi buyer, Seller seller, String type, String amount, int[] order) {
        int id = paidOrder(buyer, seller, 2);
        OrderSetup.ship(seller.api, id, "JD" + id);
        buyer.ok("/buyer/order/invoke-refund", "order_id", s(id), "service_type", type, "amount", amount,
                "reason", "Two boxes damaged");
        order[0] = id;
        return refund(seller, id).get("refund_id").getAsInt();
    }

    /** The order as the seller's API shows it. */
    static JsonObject detail(Seller seller, int orderId) {
        return seller.api.ok("/saler/order/get-detail", "order_id", s(orderId));
    }

    /** The order's state as the server keeps it. */
    static String state(Seller seller, int orderId) {
        return detail(seller, orderId).get("saler_status").getAsString();
    }

    /** The order's newest refund as the seller's API shows it. */
    static JsonObject refund(Seller seller, int orderId) {
        return detail(seller, orderId).getAsJsonArray("refund_list").get(0).getAsJsonObject();
    }

    /**
     * True when the shown list (the screen's recycler_view) has a row containing this text,
     * scrolling through it. Unlike a search of the whole window it skips the main screen's other
     * tabs, whose messages name the same orders.
     */
    static boolean listHas(AppDriver d, String text) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) d.require("recycler_view");
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int pos = 0; pos < count + 4; pos += 4) {
            d.scroll("recycler_view", String.valueOf(pos));
            if (contains(list, text)) return true;
        }
        return false;
    }

    private static boolean contains(android.view.View v, String text) {
        if (v.getVisibility() != android.view.View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (contains(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Types into the input dialog's (id-less) field and taps its positive button. */
    static void enter(AppDriver d, String text) {
        java.util.List<android.view.View> wins = d.windows();
        android.widget.EditText field = editText(wins.get(wins.size() - 1));
        if (field == null) throw new AssertionError("no input dialog:\n" + d.screen());
        field.setText(text);
        d.settle();
        d.tap("button1");
    }

    private static android.widget.EditText editText(android.view.View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.EditText found = editText(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A fresh app with the seller signed in; ends on the shop's Orders tab. */
    static AppDriver openOrders(Seller seller) {
        AppDriver d = Flows.launch();
        Flows.logIn(d, seller.email, Flows.PASSWORD);
        Flows.switchToShop(d);
        d.tap("Orders");
        d.require("tv_order_type");
        return d;
    }
}
