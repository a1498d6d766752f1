package com.syrarex.app.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrarex.app.host.Flows;
import com.syrarex.app.orders.ServerApi;

/**
 * Setup and server-side checks for the shop tests, through the stand-in's API: what another user
 * (a buyer paying an order, the seller's own session) does beside the app under test.
 */
public final class ShopServer {

    private ShopServer() {
    }

    /** Signs in through the API; answers the session token. */
    static String login(String email, String password) {
        return ok(null, "/user/account/login", "email", email, "password", password).get("token").getAsString();
    }

    /** Calls a path under /api and fails unless its code is 0; answers its data (an object or {}). */
    public static JsonObject ok(String token, String path, String... fields) {
        JsonObject env = ServerApi.call(token, path, fields);
        if (env.get("code").getAsInt() != 0) {
            throw new AssertionError(path + " answered " + env);
        }
        JsonElement data = env.get("data");
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }

    /** A new buyer with company profile and a delivery address in Germany; answers {token, address id}. */
    public static String[] newBuyer() {
        String token = ok(null, "/user/account/regist", "email", Flows.newEmail("shop-buyer"), "password", Flows.PASSWORD)
                .get("token").getAsString();
        ok(token, "/user/account/complete-company-info", "firstname", "Eva", "lastname", "Muster",
                "company_name", "Muster Handel GmbH", "country_id", "1", "mobile_phone", "+49 151 1111111");
        int address = ok(token, "/user/address/add", "firstname", "Eva", "lastname", "Muster", "country_id", "1",
                "mobile_phone", "+49 151 1111111", "location_zip_code", "10115", "location_city", "Berlin",
                "location_street_name", "Invalidenstrasse", "location_street_number", "12").get("address_id").getAsInt();
        return new String[]{token, String.valueOf(address)};
    }

    /**
     * A new user whose business licence the platform passed: a seller with an empty shop named
     * after the company. Answers {email, token}; the password is {@link Flows#PASSWORD}.
     */
    public static String[] newSeller(String company) {
        String email = Flows.newEmail("seller");
        String token = ok(null, "/user/account/regist", "email", email, "password", Flows.PASSWORD).get("token").getAsString();
        ok(token, "/user/account/complete-company-info", "firstname", "Sven", "lastname", "Seller",
                "company_name", company, "country_id", "1", "mobile_phone", "+49 151 2222222");
        ok(token, "/buyer/account/edit", "licence_image_url", "licence.png");
        Flows.standin("/standin/review?email=" + email + "&result=pass");
        return new String[]{email, token};
    }

    /** The seller puts a product on sale: one box specification at this price, free shipping. */
    public static int addProduct(String sellerToken, String title, double price) {
        return ok(sellerToken, "/saler/product/add", "title", title, "images", "product.png", "category_id", "111",
                "price_shipping", "0", "price_shipping_type", "TYPE_ONCE", "is_on_sale", "1",
                "specific", "[{\"name\":\"Box\",\"price\":" + price + ",\"weight\":1}]")
                .get("product_id").getAsInt();
    }

    /** A guest opens the product page: one visit of its shop. */
    static void visit(int productId) {
        ok(null, "/product/product/get-detail", "product_id", String.valueOf(productId));
    }

    /**
     * A buyer orders boxes of the product, the seller confirms, the buyer pays by bank transfer and
     * the platform passes it; then the order is moved daysAgo days back (stand-in hook). Answers the
     * amount paid.
     */
    public static double paidOrder(String[] buyer, String sellerToken, int productId, int boxes, int daysAgo) {
        ok(buyer[0], "/buyer/cart/add", "product_id", String.valueOf(productId), "quantity", String.valueOf(boxes));
        int item = 0;
        for (JsonElement shop : ok(buyer[0], "/buyer/cart/get-all").getAsJsonArray("rows")) {
            for (JsonElement line : shop.getAsJsonObject().getAsJsonArray("item_list")) {
                item = line.getAsJsonObject().get("item_id").getAsInt();
            }
        }
        String order = ok(buyer[0], "/buyer/order/place", "item_ids", String.valueOf(item), "address_id", buyer[1])
                .get("order_id").getAsString();
        ok(sellerToken, "/saler/order/confirm", "order_id", order);
        ok(buyer[0], "/buyer/finance/submit-bank-transfer-audit", "order_id", order, "transfer_voucher_images", "voucher.png");
        Flows.standin("/standin/review?order_id=" + order + "&result=pass");
        if (daysAgo > 0) {
            Flows.standin("/standin/backdate?order_id=" + order + "&days=" + daysAgo);
        }
        return ok(buyer[0], "/buyer/order/get-detail", "order_id", order).get("amount_payed").getAsDouble();
    }

    /** The seller's dashboard figures as the server computes them now. */
    static JsonObject statistics(String sellerToken) {
        return ok(sellerToken, "/saler/index/get-statistic-data");
    }

    /** The seller's shop categories: the rows of /shop/category/get-list. */
    static JsonObject categories(String sellerToken) {
        return ok(sellerToken, "/shop/category/get-list");
    }
}
