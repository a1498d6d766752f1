package com.syrarex.app.orders;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrarex.app.config.helper.SpHelper;
import com.syrarex.app.host.Flows;

/**
 * Setup of the orders a buyer's test works on, through the stand-in's API: the buyer's own calls
 * with the session the app holds (its stored token), the seed seller's with his own login.
 */
public final class OrderSetup {

    /** The seed product the orders hold (Berlin Textil, two boxes at least). */
    public static final String PRODUCT = "Summer linen dress";

    private OrderSetup() {
    }

    /** The API as the app's signed-in user (the token the app stored at sign-in). */
    public static ServerApi buyer() {
        return ServerApi.of(SpHelper.get().readString("TOKEN"));
    }

    /** The seed seller Anna (Berlin Textil), who sells {@link #PRODUCT}. */
    public static ServerApi seller() {
        return ServerApi.login(Flows.ANNA, Flows.ANNA_PASSWORD);
    }

    static String s(int v) {
        return String.valueOf(v);
    }

    /** The buyer's first delivery address, added when there is none. */
    public static int address(ServerApi buyer) {
        return address(buyer, "Eva", "Muster");
    }

    static int address(ServerApi user, String first, String last) {
        ServerApi buyer = user;
        JsonArray list = buyer.ok("/user/address/get-all").getAsJsonArray("rows");
        if (list == null || list.size() == 0) {
            buyer.ok("/user/address/add", "firstname", first, "lastname", last, "country_id", "1",
                    "mobile_phone", "+49 151 1111111", "location_zip_code", "10115", "location_city", "Berlin",
                    "location_street_name", "Invalidenstrasse", "location_street_number", "12");
            list = buyer.ok("/user/address/get-all").getAsJsonArray("rows");
        }
        return list.get(0).getAsJsonObject().get("address_id").getAsInt();
    }

    /** Puts two boxes of {@link #PRODUCT} into the cart; answers the product's id. */
    public static int addToCart(ServerApi buyer) {
        JsonObject found = buyer.ok("/product/product/get-list", "keyword", PRODUCT, "page", "1", "page_size", "10");
        int productId = found.getAsJsonArray("rows").get(0).getAsJsonObject().get("product_id").getAsInt();
        buyer.ok("/buyer/cart/add", "product_id", s(productId), "quantity", "2");
        return productId;
    }

    /** Puts two boxes of {@link #PRODUCT} into the cart and places the order; answers its id. */
    public static int placeOrder(ServerApi buyer) {
        int address = address(buyer);
        int productId = addToCart(buyer);
        int item = 0;
        for (com.google.gson.JsonElement shop : buyer.ok("/buyer/cart/get-all").getAsJsonArray("rows")) {
            for (com.google.gson.JsonElement line : shop.getAsJsonObject().getAsJsonArray("item_list")) {
                if (line.getAsJsonObject().get("product_id").getAsInt() == productId) {
                    item = line.getAsJsonObject().get("item_id").getAsInt();
                }
            }
        }
        return buyer.ok("/buyer/order/place", "item_ids", s(item), "address_id", s(address)).get("order_id").getAsInt();
    }

    /** The seller confirms the order: it waits for payment. */
    public static void confirm(ServerApi seller, int orderId) {
        seller.ok("/saler/order/confirm", "order_id", s(orderId));
    }

    /** The seller sets the first line to this quantity and the price adjustment; the buyer must accept. */
    public static void adjust(ServerApi seller, int orderId, int quantity, double adjusted) {
        JsonObject detail = seller.ok("/saler/order/get-detail", "order_id", s(orderId));
        int item = detail.getAsJsonObject("order_detail").getAsJsonArray("item_list").get(0).getAsJsonObject()
                .get("item_id").getAsInt();
        seller.ok("/saler/order/adjust-submit", "order_id", s(orderId), "adjust_info",
                "{\"item_list\":[{\"item_id\":" + item + ",\"quantity\":" + quantity + "}],\"adjusted_price\":" + adjusted + "}");
    }

    /** The buyer pays by bank transfer (the voucher named only) and the platform's review passes. */
    public static void pay(ServerApi buyer, int orderId) {
        buyer.ok("/buyer/finance/submit-bank-transfer-audit", "order_id", s(orderId), "transfer_voucher_images", "voucher.png");
        Flows.standin("/standin/review?order_id=" + orderId + "&result=pass");
    }

    /** The seller ships with DHL under this tracking number: the order waits for receipt. */
    public static void ship(ServerApi seller, int orderId, String number) {
        seller.ok("/saler/order/submit-shipping", "order_id", s(orderId), "shipping_company", "DHL", "shipping_number", number);
    }

    /** Placed, confirmed, paid and shipped: an order waiting for the buyer's receipt. */
    public static int shippedOrder(ServerApi buyer, ServerApi seller, String number) {
        int id = placeOrder(buyer);
        confirm(seller, id);
        pay(buyer, id);
        ship(seller, id, number);
        return id;
    }

    /** The amount the buyer paid for the order, as the server keeps it. */
    public static double paid(ServerApi buyer, int orderId) {
        return buyer.ok("/buyer/order/get-detail", "order_id", s(orderId)).get("amount_payed").getAsDouble();
    }

    /** The order's state as the server keeps it (XConstant.OrderState). */
    public static String state(ServerApi buyer, int orderId) {
        return buyer.ok("/buyer/order/get-detail", "order_id", s(orderId)).get("buyer_status").getAsString();
    }

    /** The newest refund of the order: {refund_id, state, ...}. */
    public static JsonObject lastRefund(ServerApi buyer, int orderId) {
        return buyer.ok("/buyer/order/get-detail", "order_id", s(orderId)).getAsJsonArray("refund_list").get(0).getAsJsonObject();
    }

    /** The seller's first return address id (a seed seller has one). */
    public static int sellerAddress(ServerApi seller) {
        return address(seller, "Anna", "Schmidt");
    }
}
