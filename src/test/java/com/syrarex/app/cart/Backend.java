package com.syrarex.app.cart;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The other side of a test: the seller's and the platform's steps, and setting up what a job starts
 * from, as plain calls to the stand-in backend (the app's own steps go through its screens).
 */
public final class Backend {

    private Backend() {
    }

    /** POSTs a form to /api/path and answers the whole envelope {code, message, data}. */
    public static JsonObject call(String token, String path, String... keyValues) {
        return com.syrarex.app.orders.ServerApi.call(token, path, keyValues);
    }

    /** The data of a call that must succeed. */
    public static JsonElement data(String token, String path, String... keyValues) {
        JsonObject env = call(token, path, keyValues);
        if (env.get("code").getAsInt() != 0) {
            throw new AssertionError(path + " failed: " + env);
        }
        return env.get("data");
    }

    /** GET /standin/... (the platform's hooks). */
    public static JsonObject hook(String pathAndQuery) {
        return JsonParser.parseString(com.syrarex.app.host.Flows.standin("/standin/" + pathAndQuery)).getAsJsonObject();
    }

    public static String login(String email, String password) {
        return data(null, "/user/account/login", "email", email, "password", password)
                .getAsJsonObject().get("token").getAsString();
    }

    public static String anna() {
        return login("anna@berlin-textil.example", "Berlin-2024");
    }

    public static String liWei() {
        return login("li.wei@bright-electronics.example", "Shenzhen-88");
    }

    /** Id of the first product whose title contains the text (seed catalogue). */
    public static int productId(String title) {
        JsonObject list = data(null, "/product/product/get-list", "keyword", title, "page", "1", "page_size", "20").getAsJsonObject();
        for (JsonElement e : list.getAsJsonArray("rows")) {
            if (e.getAsJsonObject().get("title").getAsString().contains(title)) {
                return e.getAsJsonObject().get("product_id").getAsInt();
            }
        }
        throw new AssertionError("no product " + title + ": " + list);
    }

    /** The product's first specification id. */
    public static String specId(int productId) {
        JsonObject p = data(null, "/product/product/get-detail", "product_id", String.valueOf(productId)).getAsJsonObject();
        return p.getAsJsonArray("specific_list").get(0).getAsJsonObject().get("specific_id").getAsString();
    }

    public static void addToCart(String token, int productId, int quantity) {
        data(token, "/buyer/cart/add", "product_id", String.valueOf(productId), "specific_id", specId(productId),
                "quantity", String.valueOf(quantity));
    }

    /** A delivery address in Germany (Berlin) or another country of the seed (id). */
    public static int addAddress(String token, int countryId, String city, String street) {
        return data(token, "/user/address/add", "firstname", "Eva", "lastname", "Muster", "country_id",
                String.valueOf(countryId), "mobile_phone", "+49 151 1111111", "location_zip_code", "10115",
                "location_city", city, "location_street_name", street, "location_street_number", "7")
                .getAsJsonObject().get("address_id").getAsInt();
    }

    /** The cart line ids (item_id) of the buyer's cart, newest first. */
    public static java.util.List<Integer> cartItemIds(String token) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (JsonElement row : data(token, "/buyer/cart/get-all").getAsJsonObject().getAsJsonArray("rows")) {
            for (JsonElement it : row.getAsJsonObject().getAsJsonArray("item_list")) {
                ids.add(it.getAsJsonObject().get("item_id").getAsInt());
            }
        }
        return ids;
    }

    /** Puts the product in the cart and places an order of it alone; answers the order id. */
    public static int placeOrder(String token, int addressId, String title, int quantity) {
        addToCart(token, productId(title), quantity);
        int item = cartItemIds(token).get(0);
        return data(token, "/buyer/order/place", "address_id", String.valueOf(addressId), "item_ids",
                String.valueOf(item)).getAsJsonObject().get("order_id").getAsInt();
    }

    /** The seller confirms the order: it now waits for payment. */
    public static void sellerConfirms(String sellerToken, int orderId) {
        data(sellerToken, "/saler/order/confirm", "order_id", String.valueOf(orderId));
    }

    public static JsonObject order(String token, int orderId) {
        return data(token, "/buyer/order/get-detail", "order_id", String.valueOf(orderId)).getAsJsonObject();
    }

    public static double balance(String token, int orderId) {
        return data(token, "/buyer/finance/get-balance-pay-info", "order_id", String.valueOf(orderId))
                .getAsJsonObject().get("user_account_balance").getAsDouble();
    }

    /**
     * Money on the buyer's wallet the way the server gives it: an order of Anna's shop is paid by a
     * bank transfer the platform accepts, then Anna closes it and the payment goes back to the
     * buyer's balance. Answers the new balance.
     */
    public static double fundWallet(String buyerToken, int addressId, String title, int quantity) {
        String anna = anna();
        int orderId = placeOrder(buyerToken, addressId, title, quantity);
        sellerConfirms(anna, orderId);
        data(buyerToken, "/buyer/finance/submit-bank-transfer-audit", "order_id", String.valueOf(orderId),
                "transfer_voucher_images", "/standin/img/voucher_400x600.png");
        JsonObject review = hook("review?order_id=" + orderId + "&result=pass");
        if (!review.has("state") && !"PENDING_SHIPPING".equals(order(buyerToken, orderId).get("buyer_status").getAsString())) {
            throw new AssertionError("transfer not accepted: " + review);
        }
        data(anna, "/buyer/order/cancel", "order_id", String.valueOf(orderId));
        return balance(buyerToken, orderId);
    }

    /**
     * A cart line that is no longer active: Anna offers a new product, the buyer puts it in the
     * cart, then Anna takes it off sale. Answers the product's title.
     */
    public static String offSaleLine(String buyerToken) {
        String anna = anna();
        String title = "Linen scarf " + System.nanoTime();
        int id = data(anna, "/saler/product/add", "title", title, "images", "/standin/img/scarf_600x600.png",
                "category_id", "111", "price_shipping", "5", "price_shipping_type", "TYPE_ONCE",
                "specific", "[{\"name\":\"Grey, 5 pieces\",\"price\":40,\"weight\":1}]")
                .getAsJsonObject().get("product_id").getAsInt();
        data(anna, "/saler/product/edit", "product_id", String.valueOf(id), "is_on_sale", "1");
        addToCart(buyerToken, id, 1);
        data(anna, "/saler/product/edit", "product_id", String.valueOf(id), "is_on_sale", "0");
        return title;
    }

    /** The quantity of the cart line whose title contains the text, 0 when there is none. */
    public static int cartQuantity(String token, String title) {
        for (JsonElement row : data(token, "/buyer/cart/get-all").getAsJsonObject().getAsJsonArray("rows")) {
            for (JsonElement it : row.getAsJsonObject().getAsJsonArray("item_list")) {
                if (it.getAsJsonObject().get("title").getAsString().contains(title)) {
                    return it.getAsJsonObject().get("quantity").getAsInt();
                }
            }
        }
        return 0;
    }

    /** The server's total of these cart lines (the cart's own calculation call). */
    public static String cartTotal(String token, java.util.List<Integer> itemIds) {
        StringBuilder ids = new StringBuilder();
        for (int id : itemIds) ids.append(ids.length() == 0 ? "" : ",").append(id);
        return data(token, "/buyer/cart/calculate", "item_ids", ids.toString()).getAsJsonObject()
                .get("total_price_text").getAsString();
    }
}
