/*
 * Maps each request path to a handler that reads parameters from Req, changes the in-memory Store
 * in r.db and answers a Gson JsonObject, or throws what r.fail returns. price totals one shop's
 * lines, shipping, customs and VAT for an address; reprice stores those totals on an Order, and
 * summary turns them into response fields and price rows. Orders move from PENDING_SALER_CONFIRM
 * through seller confirmation or adjustment, payment, shipping and receipt, where settle pays the
 * seller at most once. A refund puts the order in PROCESSING_REFUND_OR_RETURN until refundEnded
 * restores or closes it.
 */
package com.syrarex.app.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrarex.app.standin.StandInBackend.ApiError;
import com.syrarex.app.standin.StandInBackend.Req;
import com.syrarex.app.standin.Store.Address;
import com.syrarex.app.standin.Store.CartLine;
import com.syrarex.app.standin.Store.Line;
import com.syrarex.app.standin.Store.Message;
import com.syrarex.app.standin.Store.MoneyChange;
import com.syrarex.app.standin.Store.Order;
import com.syrarex.app.standin.Store.Product;
import com.syrarex.app.standin.Store.Refund;
import com.syrarex.app.standin.Store.Shop;
import com.syrarex.app.standin.Store.Spec;
import com.syrarex.app.standin.Store.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart, checkout, orders (buyer and seller), payments, refunds, messages, balance and withdrawals.
 * Order states are those of the app's XConstant.OrderState, refund states those of RefundState.
 */
public class OrderApi {

    static final List<String> BUYER_CANCELS = Arrays.asList("PENDING_PAYMENT", "PAYMENT_PENDING_AUDIT",
            "PENDING_SALER_CONFIRM", "PENDING_BUYER_CONFIRM");
    static final List<String> SELLER_CANCELS = Arrays.asList("PENDING_PAYMENT", "PENDING_SALER_CONFIRM",
            "PENDING_BUYER_CONFIRM", "PENDING_SHIPPING");
    static final List<String> OPEN_REFUND = Arrays.asList("PENDING_SALER_HANDLE", "PENDING_BUYER_SHIPPING",
            "PENDING_SALER_RECEIPT");

    static void register(StandInBackend s) {
        s.on("/buyer/cart/get-all", OrderApi::cart);
        s.on("/buyer/cart/add", r -> cartChange(r, true));
        s.on("/buyer/cart/edit", r -> cartChange(r, false));
        s.on("/buyer/cart/delete", OrderApi::cartDelete);
        s.on("/buyer/cart/calculate", OrderApi::calculate);
        s.on("/buyer/order/get-prepare-data", OrderApi::prepare);
        s.on("/buyer/order/place", OrderApi::place);
        s.on("/buyer/order/get-list", r -> orderList(r, false));
        s.on("/saler/order/get-list", r -> orderList(r, true));
        s.on("/buyer/order/get-detail", r -> orderDetail(r, false));
        s.on("/saler/order/get-detail", r -> orderDetail(r, true));
        s.on("/buyer/order/cancel", OrderApi::cancel);
        s.on("/buyer/order/confirm-adjust", OrderApi::confirmAdjust);
        s.on("/buyer/order/confirm-receipt", OrderApi::confirmReceipt);
        s.on("/saler/order/confirm", OrderApi::sellerConfirm);
        s.on("/saler/order/adjust-preview", r -> adjust(r, false));
        s.on("/saler/order/adjust-submit", r -> adjust(r, true));
        s.on("/saler/order/submit-shipping", OrderApi::ship);
        s.on("/buyer/order/invoke-refund", OrderApi::invokeRefund);
        s.on("/buyer/order/get-refund-detail", r -> refundDetail(r, false));
        s.on("/saler/order/get-refund-detail", r -> refundDetail(r, true));
        s.on("/buyer/order/cancel-refund", OrderApi::cancelRefund);
        s.on("/buyer/order/refund-submit-shipping", OrderApi::refundShipping);
        s.on("/saler/order/confirm-return-money", OrderApi::refundMoney);
        s.on("/saler/order/accept-return-product-and-money", OrderApi::acceptReturn);
        s.on("/saler/order/reject-refund", OrderApi::rejectRefund);
        s.on("/buyer/finance/get-balance-pay-info", OrderApi::balancePayInfo);
        s.on("/buyer/finance/pay-with-balance", OrderApi::payWithBalance);
        s.on("/buyer/finance/get-bank-transfer-info", OrderApi::bankTransferInfo);
        s.on("/buyer/finance/submit-bank-transfer-audit", OrderApi::submitTransfer);
        s.on("/buyer/finance/get-vendor-payment-info", OrderApi::vendorPaymentInfo);
        s.on("/buyer/finance/get-last-credit-card-info", OrderApi::lastCard);
        s.on("/buyer/finance/get-credit-card-payment-info", OrderApi::cardPaymentInfo);
        s.on("/buyer/finance/regist-credit-card", OrderApi::registerCard);
        s.on("/buyer/finance/pay-with-credit-card", OrderApi::payWithCard);
        s.on("/buyer/finance/get-change-list", OrderApi::changes);
        s.on("/buyer/finance/invoke-withdraw", OrderApi::withdraw);
        s.on("/message/message/get-list", OrderApi::messages);
        s.on("/message/common/get-count", OrderApi::messageCount);
    }

    // ---- lines and prices ----

    static boolean active(Store db, CartLine c) {
        Product p = db.products.get(c.productId);
        Spec s = p == null ? null : p.spec(c.specId);
        return CatalogApi.visible(db, p) && s != null && s.enabled == 1;
    }

    static Line line(Store db, int itemId, Product p, Spec s, int qty) {
        Line l = new Line();
        l.itemId = itemId;
        l.productId = p.id;
        l.specId = s.id;
        l.specName = s.name;
        l.title = p.title;
        l.imageUrl = s.imageUrl.isEmpty() ? CatalogApi.firstImage(p) : s.imageUrl;
        l.unitPrice = Store.round(s.price * p.factor(db.now));
        l.unitWeight = s.weight;
        l.quantity = qty;
        l.quantityOrigin = qty;
        return l;
    }

    static Line line(Store db, CartLine c) {
        Product p = db.products.get(c.productId);
        Spec s = p == null ? null : p.spec(c.specId);
        if (p == null || s == null) {
            Line l = new Line();
            l.itemId = c.id;
            l.productId = c.productId;
            l.specId = c.specId;
            l.specName = "";
            l.title = p == null ? "" : p.title;
            l.imageUrl = p == null ? "" : CatalogApi.firstImage(p);
            l.quantity = c.quantity;
            return l;
        }
        return line(db, c.id, p, s, c.quantity);
    }

    /** Prices of one shop's lines for a delivery address: {product, shipping, customs, tax, rate, reverse}. */
    static double[] price(Req r, Shop shop, List<Line> lines, Address to, User buyer, double adjusted, boolean strict) {
        Store db = r.db;
        double product = 0, shipping = 0, customs = 0;
        Map<Integer, Double> weightByFreight = new LinkedHashMap<>();
        List<Integer> onceDone = new ArrayList<>();
        JsonObject dest = to == null ? null : country(db, to.countryId);
        boolean destEu = dest != null && dest.get("eu").getAsBoolean();
        for (Line l : lines) {
            double sum = l.unitPrice * l.quantity;
            product += sum;
            Product p = db.products.get(l.productId);
            if (p == null) {
                continue;
            }
            JsonObject from = country(db, p.deliveryCountryId);
            if (destEu && from != null && !from.get("eu").getAsBoolean()) {
                customs += sum * db.seed.get("customs_rate").getAsDouble();
            }
            if (p.freightId != 0) {
                weightByFreight.merge(p.freightId, l.unitWeight * l.quantity, Double::sum);
            } else if ("TYPE_EVERY".equals(p.priceShippingType)) {
                shipping += p.priceShipping * l.quantity;
            } else if (!onceDone.contains(p.id)) {
                onceDone.add(p.id);
                shipping += p.priceShipping;
            }
        }
        for (Map.Entry<Integer, Double> e : weightByFreight.entrySet()) {
            Store.Freight f = db.freights.get(e.getKey());
            if (to == null || f == null) {
                continue;
            }
            Store.Rule rule = null;
            for (Store.Rule x : f.rules) {
                if (Store.ids(x.countryIds).contains(to.countryId)) {
                    rule = x;
                }
            }
            if (rule == null) {
                if (strict) {
                    throw r.fail("not_deliverable", shop.name, db.country(to.countryId, r.lang()));
                }
                continue;
            }
            double extra = Math.max(0, e.getValue() - rule.weightInit);
            shipping += rule.costInit + Math.ceil(extra / rule.weightContinue - 1e-9) * rule.costContinue;
        }
        double rate = 0, reverse = 0;
        if (destEu) {
            User seller = db.users.get(shop.userId);
            JsonObject sc = country(db, seller.countryId);
            boolean sellerEu = sc != null && sc.get("eu").getAsBoolean();
            if (buyer != null && !buyer.euDuty.isEmpty() && sellerEu && seller.countryId != to.countryId) {
                reverse = 1;
            } else {
                rate = dest.get("vat").getAsDouble();
            }
        }
        product = Store.round(product);
        shipping = Store.round(shipping);
        customs = Store.round(customs);
        double tax = Store.round((product + adjusted + shipping + customs) * rate);
        return new double[]{product, shipping, customs, tax, rate, reverse};
    }

    static JsonObject country(Store db, int id) {
        for (JsonElement c : db.seed.getAsJsonArray("countries")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** Recomputes an order's shipping, customs and tax from its lines and address. */
    static void reprice(Req r, Order o) {
        double[] p = price(r, r.db.shops.get(o.shopId), o.lines, o.address, r.db.users.get(o.buyerId), o.adjusted, false);
        o.productPrice = p[0];
        o.shippingPrice = p[1] + p[2];
        o.taxPrice = p[3];
        o.taxRate = p[4];
        o.customs = p[2];
        o.reverseCharge = p[5] == 1;
    }

    /** CartOrderProductItem. */
    static JsonObject item(Req r, Line l, int shopId, boolean active) {
        JsonObject o = new JsonObject();
        o.addProperty("item_id", l.itemId);
        o.addProperty("shop_id", shopId);
        o.addProperty("product_id", l.productId);
        o.addProperty("specific_id", l.specId);
        o.addProperty("specific_name", l.specName);
        o.addProperty("title", l.title);
        o.addProperty("image_url", Store.url(r, l.imageUrl));
        o.addProperty("quantity", l.quantity);
        o.addProperty("unit_price_text", Store.money(l.unitPrice));
        o.addProperty("total_price_text", Store.money(l.unitPrice * l.quantity));
        o.addProperty("is_active", active);
        return o;
    }

    /** CartOrderProductSummary and the price rows (price_summary_list) of a group of lines. */
    static void summary(Req r, JsonObject into, List<Line> lines, double product, double adjusted, double shipping,
                        double customs, double tax, double rate, boolean reverse, double payed, double refunded,
                        double refundable, boolean hasAddress) {
        Store db = r.db;
        String lang = r.lang();
        int qty = 0;
        for (Line l : lines) {
            qty += l.quantity;
        }
        double before = Store.round(product + adjusted + shipping + customs);
        double total = Store.round(before + tax);
        double need = Store.round(Math.max(0, total - payed));
        JsonObject s = new JsonObject();
        s.addProperty("total_kind", lines.size());
        s.addProperty("total_quantity", String.valueOf(qty));
        s.addProperty("order_tax_info_text", !hasAddress ? db.text(lang, "tax_after_address")
                : reverse ? db.text(lang, "tax_reverse_charge") : rate > 0 ? db.text(lang, "tax_vat", Math.round(rate * 100))
                : db.text(lang, "tax_none"));
        s.addProperty("order_tax_info_tips", db.text(lang, reverse ? "tax_reverse_charge_tips" : "tax_tips"));
        s.addProperty("payment_method_name", "");
        s.addProperty("channel_service_charge_percent_text", "0%");
        s.addProperty("product_price", product);
        s.addProperty("customs_fees_price", customs);
        s.addProperty("shipping_price", shipping);
        s.addProperty("order_tax_price", tax);
        s.addProperty("order_price", total);
        s.addProperty("before_tax_price", before);
        s.addProperty("need_pay_price", need);
        s.addProperty("real_payed_price", Store.round(payed));
        s.addProperty("available_refund_price", Store.round(refundable));
        s.addProperty("real_refund_price", Store.round(refunded));
        s.addProperty("channel_service_price", 0);
        s.addProperty("adjusted_price", Store.round(adjusted));
        s.addProperty("product_price_text", Store.money(product));
        s.addProperty("shipping_price_text", Store.money(shipping));
        s.addProperty("order_tax_price_text", Store.money(tax));
        s.addProperty("order_price_text", Store.money(total));
        s.addProperty("before_tax_price_text", Store.money(before));
        s.addProperty("need_pay_price_text", Store.money(need));
        s.addProperty("available_refund_price_text", Store.money(refundable));
        s.addProperty("real_payed_price_text", Store.money(payed));
        s.addProperty("real_refund_price_text", Store.money(refunded));
        s.addProperty("channel_service_price_text", Store.money(0));
        s.addProperty("adjusted_price_text", Store.money(adjusted));
        s.addProperty("customs_fees_price_text", Store.money(customs));
        into.add("summary", s);
        JsonArray groups = new JsonArray();
        JsonArray g1 = new JsonArray();
        g1.add(Beans.nameValue(db.text(lang, "row_products"), Store.money(product)));
        if (adjusted != 0) {
            g1.add(Beans.nameValue(db.text(lang, "row_adjusted"), Store.money(adjusted)));
        }
        g1.add(Beans.nameValue(db.text(lang, "row_shipping"), Store.money(shipping)));
        if (customs != 0) {
            g1.add(Beans.nameValue(db.text(lang, "row_customs"), Store.money(customs)));
        }
        groups.add(g1);
        JsonArray g2 = new JsonArray();
        g2.add(Beans.nameValue(db.text(lang, "row_before_tax"), Store.money(before)));
        g2.add(Beans.nameValue(s.get("order_tax_info_text").getAsString(), Store.money(tax)));
        groups.add(g2);
        JsonArray g3 = new JsonArray();
        g3.add(Beans.nameValue(db.text(lang, "row_total"), Store.money(total)));
        if (payed > 0) {
            g3.add(Beans.nameValue(db.text(lang, "row_payed"), Store.money(payed)));
            g3.add(Beans.nameValue(db.text(lang, "row_need_pay"), Store.money(need)));
        }
        if (refunded > 0) {
            g3.add(Beans.nameValue(db.text(lang, "row_refunded"), Store.money(refunded)));
        }
        groups.add(g3);
        into.add("price_summary_list", groups);
    }

    // ---- cart ----

    static CartLine cartLine(User u, int productId, String specId) {
        for (CartLine c : u.cart) {
            if (c.productId == productId && c.specId.equals(specId)) {
                return c;
            }
        }
        return null;
    }

    /** ShopCarInfo: the cart grouped by shop, with each group's prices for the default address. */
    static Object cart(Req r) {
        Store db = r.db;
        User u = r.user();
        Map<Integer, List<CartLine>> byShop = new LinkedHashMap<>();
        List<CartLine> lines = new ArrayList<>(u.cart);
        Collections.reverse(lines);
        for (CartLine c : lines) {
            Product p = db.products.get(c.productId);
            byShop.computeIfAbsent(p == null ? 0 : p.shopId, k -> new ArrayList<>()).add(c);
        }
        JsonArray rows = new JsonArray();
        Address to = AccountApi.defaultAddress(u);
        for (Map.Entry<Integer, List<CartLine>> e : byShop.entrySet()) {
            Shop shop = db.shops.get(e.getKey());
            if (shop == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("shop_info", CatalogApi.shopInfo(r, shop));
            JsonArray items = new JsonArray();
            List<Line> priced = new ArrayList<>();
            for (CartLine c : e.getValue()) {
                boolean active = active(db, c);
                Line l = line(db, c);
                items.add(item(r, l, shop.id, active));
                if (active) {
                    priced.add(l);
                }
            }
            row.add("item_list", items);
            double[] p = price(r, shop, priced, to, u, 0, false);
            summary(r, row, priced, p[0], 0, p[1], p[2], p[3], p[4], p[5] == 1, 0, 0, 0, to != null);
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        o.addProperty("total", rows.size());
        return o;
    }

    static Object cartChange(Req r, boolean add) {
        Store db = r.db;
        User u = r.user();
        int productId = r.needInt("product_id");
        Product p = db.products.get(productId);
        String specId = r.str("specific_id");
        if (specId.isEmpty() && p != null && !p.specs.isEmpty()) {
            specId = CatalogApi.enabled(p).get(0).id;
        }
        int qty = r.integer("quantity", 1);
        CartLine c = cartLine(u, productId, specId);
        if (!add) {
            if (c == null) {
                throw r.fail("cart_line_not_found");
            }
            if (qty < 1) {
                throw r.fail("quantity_min", 1);
            }
            if (qty > 9999) {
                throw r.fail("quantity_max", 9999);
            }
            c.quantity = qty;
            r.say("saved");
            return new JsonObject();
        }
        if (!CatalogApi.visible(db, p)) {
            throw r.fail("product_off_sale");
        }
        Spec s = p.spec(specId);
        if (s == null || s.enabled != 1) {
            throw r.fail("spec_unavailable");
        }
        Shop shop = db.shops.get(p.shopId);
        if (shop.userId == u.id) {
            throw r.fail("own_product");
        }
        int total = qty + (c == null ? 0 : c.quantity);
        if (qty < 1) {
            throw r.fail("quantity_min", 1);
        }
        if (total > 9999) {
            throw r.fail("quantity_max", 9999);
        }
        if (total < p.minimalQuantity) {
            throw r.fail("quantity_min", p.minimalQuantity);
        }
        if (c == null) {
            c = new CartLine();
            c.id = db.id();
            c.productId = productId;
            c.specId = specId;
            u.cart.add(c);
        }
        c.quantity = total;
        c.time = db.now;
        r.say("cart_added");
        return new JsonObject();
    }

    static Object cartDelete(Req r) {
        User u = r.user();
        CartLine c = cartLine(u, r.needInt("product_id"), r.str("specific_id"));
        if (c == null) {
            throw r.fail("cart_line_not_found");
        }
        u.cart.remove(c);
        r.say("deleted");
        return new JsonObject();
    }

    static List<CartLine> items(Req r, User u, String ids, boolean activeOnly) {
        List<CartLine> out = new ArrayList<>();
        for (int id : Store.ids(ids)) {
            CartLine found = null;
            for (CartLine c : u.cart) {
                found = c.id == id ? c : found;
            }
            for (CartLine c : u.buyNow) {
                found = c.id == id ? c : found;
            }
            if (found == null) {
                throw r.fail("cart_line_not_found");
            }
            if (activeOnly && !active(r.db, found)) {
                throw r.fail("product_off_sale");
            }
            out.add(found);
        }
        return out;
    }

    /** CalculateShopCar: boxes, price and weight of the chosen active lines. */
    static Object calculate(Req r) {
        User u = r.user();
        int qty = 0;
        double price = 0, weight = 0;
        for (CartLine c : items(r, u, r.str("item_ids"), false)) {
            if (active(r.db, c)) {
                Line l = line(r.db, c);
                qty += l.quantity;
                price += l.unitPrice * l.quantity;
                weight += l.unitWeight * l.quantity;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("quantity", qty);
        o.addProperty("total_price_text", Store.money(price));
        o.addProperty("total_weight_text", String.format(java.util.Locale.US, "%.2fkg", weight));
        return o;
    }

    // ---- checkout ----

    /** The lines a checkout is about: item_ids (cart or buy-now lines), or product_id + specific_id + quantity. */
    static List<CartLine> checkoutLines(Req r, User u) {
        Store db = r.db;
        if (r.has("item_ids")) {
            return items(r, u, r.str("item_ids"), true);
        }
        Product p = db.products.get(r.needInt("product_id"));
        if (!CatalogApi.visible(db, p)) {
            throw r.fail("product_off_sale");
        }
        Spec s = p.spec(r.str("specific_id"));
        if (s == null) {
            s = CatalogApi.enabled(p).get(0);
        }
        if (s.enabled != 1) {
            throw r.fail("spec_unavailable");
        }
        if (db.shops.get(p.shopId).userId == u.id) {
            throw r.fail("own_product");
        }
        CartLine c = new CartLine();
        c.id = db.id();
        c.productId = p.id;
        c.specId = s.id;
        c.quantity = r.integer("quantity", p.minimalQuantity);
        if (c.quantity < Math.max(1, p.minimalQuantity)) {
            throw r.fail("quantity_min", Math.max(1, p.minimalQuantity));
        }
        if (c.quantity > 9999) {
            throw r.fail("quantity_max", 9999);
        }
        c.time = db.now;
        // abandoned "buy now" checkouts are dropped after a day
        u.buyNow.removeIf(x -> db.now - x.time > 86400);
        u.buyNow.add(c);
        return Collections.singletonList(c);
    }

    static Map<Shop, List<Line>> group(Req r, List<CartLine> lines) {
        Map<Shop, List<Line>> out = new LinkedHashMap<>();
        for (CartLine c : lines) {
            Product p = r.db.products.get(c.productId);
            out.computeIfAbsent(r.db.shops.get(p.shopId), k -> new ArrayList<>()).add(line(r.db, c));
        }
        return out;
    }

    /** PrepareData: address, the lines by shop with their prices, and the total. */
    static Object prepare(Req r) {
        Store db = r.db;
        User u = r.user();
        List<CartLine> lines = checkoutLines(r, u);
        Address to = r.has("address_id") ? AccountApi.address(r, u, r.integer("address_id", 0)) : AccountApi.defaultAddress(u);
        JsonArray rows = new JsonArray();
        double all = 0;
        for (Map.Entry<Shop, List<Line>> e : group(r, lines).entrySet()) {
            JsonObject row = new JsonObject();
            row.add("shop_info", CatalogApi.shopInfo(r, e.getKey()));
            JsonArray items = new JsonArray();
            for (Line l : e.getValue()) {
                items.add(item(r, l, e.getKey().id, true));
            }
            row.add("item_list", items);
            double[] p = price(r, e.getKey(), e.getValue(), to, u, 0, to != null);
            summary(r, row, e.getValue(), p[0], 0, p[1], p[2], p[3], p[4], p[5] == 1, 0, 0, 0, to != null);
            all += p[0] + p[1] + p[2] + p[3];
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("address", to == null ? null : Beans.address(r, u, to));
        JsonObject g = new JsonObject();
        g.addProperty("total", rows.size());
        g.add("rows", rows);
        o.add("item_group", g);
        o.addProperty("all_price_text", Store.money(all));
        return o;
    }

    static Address copy(Address a) {
        Address c = new Address();
        c.id = a.id;
        c.countryId = a.countryId;
        c.firstName = a.firstName;
        c.lastName = a.lastName;
        c.mobilePhone = a.mobilePhone;
        c.telephone = a.telephone;
        c.state = a.state;
        c.zip = a.zip;
        c.city = a.city;
        c.street = a.street;
        c.streetNo = a.streetNo;
        c.addition = a.addition;
        return c;
    }

    /** Places one order per shop (waiting for the seller); answers the first order's id. */
    static Object place(Req r) {
        Store db = r.db;
        User u = r.user();
        if (!u.hasCompany()) {
            throw r.fail("company_needed");
        }
        Address to = AccountApi.address(r, u, r.needInt("address_id"));
        List<CartLine> lines = items(r, u, r.need("item_ids"), true);
        Map<Shop, List<Line>> groups = group(r, lines);
        // check everything first, then place
        for (Map.Entry<Shop, List<Line>> e : groups.entrySet()) {
            double[] p = price(r, e.getKey(), e.getValue(), to, u, 0, true);
            for (Line l : e.getValue()) {
                Product prod = db.products.get(l.productId);
                if (l.quantity < prod.minimalQuantity) {
                    throw r.fail("quantity_min_product", prod.title, prod.minimalQuantity);
                }
            }
            if (p[0] < e.getKey().minimalMoney) {
                throw r.fail("minimal_money", e.getKey().name, Store.money(e.getKey().minimalMoney));
            }
        }
        int first = 0;
        for (Map.Entry<Shop, List<Line>> e : groups.entrySet()) {
            Order o = new Order();
            o.id = db.id();
            o.number = Store.day(db.now) + String.format("%06d", o.id);
            o.buyerId = u.id;
            o.shopId = e.getKey().id;
            o.sellerId = e.getKey().userId;
            o.state = "PENDING_SALER_CONFIRM";
            o.address = copy(to);
            o.lines.addAll(e.getValue());
            for (Line l : o.lines) {
                l.itemId = db.id();
            }
            o.timeInsert = db.now;
            reprice(r, o);
            db.orders.put(o.id, o);
            first = first == 0 ? o.id : first;
            notify(db, o, true, "msg_order_placed_buyer");
            notify(db, o, false, "msg_order_placed_seller");
        }
        u.cart.removeAll(lines);
        u.buyNow.removeAll(lines);
        r.say("order_placed");
        JsonObject o = new JsonObject();
        o.addProperty("order_id", first);
        return o;
    }

    // ---- order views ----

    static String stateText(Req r, String state, boolean seller) {
        return r.db.text(r.lang(), (seller ? "saler_state_" : "buyer_state_") + state);
    }

    static double pendingRefund(Store db, Order o) {
        double v = 0;
        for (Refund f : db.refunds.values()) {
            if (f.orderId == o.id && OPEN_REFUND.contains(f.state)) {
                v += f.amount;
            }
        }
        return v;
    }

    static double refundable(Store db, Order o) {
        return Store.round(Math.max(0, o.payed - o.refunded - pendingRefund(db, o)));
    }

    static boolean refundAvailable(Store db, Order o) {
        return ("PENDING_RECEIPT".equals(o.state) || "FINISHED".equals(o.state)) && refundable(db, o) > 0;
    }

    /** OrderDetail: shop, lines, summary and price rows. */
    static JsonObject orderDetailPart(Req r, Order o) {
        JsonObject d = new JsonObject();
        Shop shop = r.db.shops.get(o.shopId);
        d.add("shop_info", CatalogApi.shopInfo(r, shop));
        JsonArray items = new JsonArray();
        for (Line l : o.lines) {
            items.add(item(r, l, o.shopId, true));
        }
        d.add("item_list", items);
        summary(r, d, o.lines, o.productPrice, o.adjusted, o.shippingPrice - o.customs, o.customs, o.taxPrice,
                o.taxRate, o.reverseCharge, o.payed, o.refunded, refundable(r.db, o), true);
        return d;
    }

    static JsonArray refundList(Req r, Order o) {
        JsonArray a = new JsonArray();
        List<Refund> list = new ArrayList<>();
        for (Refund f : r.db.refunds.values()) {
            if (f.orderId == o.id) {
                list.add(f);
            }
        }
        Collections.reverse(list);
        for (Refund f : list) {
            a.add(refund(r, f));
        }
        return a;
    }

    static JsonArray trackings(Req r, List<String[]> list) {
        JsonArray a = new JsonArray();
        for (String[] t : list) {
            JsonObject o = new JsonObject();
            o.addProperty("shipping_company", t[0]);
            o.addProperty("shipping_number", t[1]);
            JsonArray events = new JsonArray();
            for (int i = 2; i + 1 < t.length; i += 2) {
                JsonObject e = new JsonObject();
                e.addProperty("time", Integer.parseInt(t[i]));
                e.addProperty("content", r.db.text(r.lang(), t[i + 1], t[0], t[1]));
                events.add(e);
            }
            o.add("shipping_tracking", events);
            o.addProperty("shipping_query_url", queryUrl(r.db, t[0], t[1]));
            a.add(o);
        }
        return a;
    }

    static String queryUrl(Store db, String company, String number) {
        for (JsonElement e : db.seed.getAsJsonObject("system").getAsJsonArray("shipping_company")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("name").getAsString().equalsIgnoreCase(company) && !c.get("query_url").getAsString().isEmpty()) {
                return c.get("query_url").getAsString().replace("{number}", number);
            }
        }
        return "";
    }

    static void times(JsonObject o, Order x) {
        o.addProperty("time_pay_submit", x.timePaySubmit);
        o.addProperty("time_pay_confirm", x.timePayConfirm);
        o.addProperty("time_saler_adjust", x.timeSalerAdjust);
        o.addProperty("time_saler_change_price", x.timeSalerChangePrice);
        o.addProperty("time_saler_confirm", x.timeSalerConfirm);
        o.addProperty("time_deliver", x.timeDeliver);
        o.addProperty("time_finish", x.timeFinish);
        o.addProperty("time_buyer_confirm", x.timeBuyerConfirm);
        o.addProperty("time_buyer_cancel", x.timeBuyerCancel);
    }

    static String tradeNumber(Order o) {
        return o.timePayConfirm == 0 ? "" : "PT" + o.timePayConfirm + o.id;
    }

    /** BuyerOrderListItem, or BuyerOrderDetailBean with detail. */
    static JsonObject buyerOrder(Req r, Order o, boolean detail) {
        Store db = r.db;
        JsonObject j = new JsonObject();
        j.addProperty("order_id", o.id);
        j.addProperty("order_number", o.number);
        j.addProperty("user_id_buyer", o.buyerId);
        j.addProperty("time_insert", o.timeInsert);
        j.addProperty("buyer_status", o.state);
        j.addProperty("buyer_status_text", stateText(r, o.state, false));
        j.addProperty("amount_payed", Store.round(o.payed));
        j.addProperty("amount_payed_text", Store.money(o.payed));
        j.addProperty("is_refund_available", refundAvailable(db, o));
        j.add("order_detail", orderDetailPart(r, o));
        j.add("refund_list", refundList(r, o));
        if (detail) {
            times(j, o);
            j.add("address_info", Beans.address(r, db.users.get(o.buyerId), o.address));
            j.add("adjust_info", adjustInfo(o));
            j.add("user_info_buyer", Beans.user(r, db.users.get(o.buyerId), false));
            j.add("shipping_tracking", trackings(r, o.trackings));
            j.add("user_info_saler", Beans.user(r, db.users.get(o.sellerId), false));
            j.addProperty("payment_trade_number", tradeNumber(o));
        }
        return j;
    }

    static JsonObject adjustInfo(Order o) {
        JsonObject a = new JsonObject();
        a.addProperty("has_adjusted", o.originLines != null);
        return a;
    }

    /** SalerOrderListItem, or SalerOrderDetail with detail. */
    static JsonObject sellerOrder(Req r, Order o, boolean detail) {
        Store db = r.db;
        User buyer = db.users.get(o.buyerId);
        JsonObject j = new JsonObject();
        j.addProperty("order_id", o.id);
        j.addProperty("payment_trade_number", tradeNumber(o));
        j.addProperty("order_number", o.number);
        j.addProperty("user_id_buyer", o.buyerId);
        j.addProperty("user_name_buyer", buyer.companyName.isEmpty() ? buyer.fullName() : buyer.companyName);
        j.addProperty("buyer_country_icon_url", Store.url(r, db.countryIcon(buyer.countryId)));
        j.addProperty("user_id_saler", o.sellerId);
        j.addProperty("time_insert", o.timeInsert);
        times(j, o);
        j.addProperty("buyer_status", o.state);
        j.addProperty("buyer_status_text", stateText(r, o.state, false));
        j.addProperty("saler_status", o.state);
        j.addProperty("saler_status_text", stateText(r, o.state, true));
        j.addProperty("amount_total", o.total());
        j.addProperty("amount_total_text", Store.money(o.total()));
        j.addProperty("amount_payed", Store.round(o.payed));
        j.addProperty("amount_payed_text", Store.money(o.payed));
        j.addProperty("amount_remain", o.remain());
        j.addProperty("amount_remain_text", Store.money(o.remain()));
        j.add("order_detail", orderDetailPart(r, o));
        j.add("refund_list", refundList(r, o));
        if (detail) {
            j.add("user_info_buyer", Beans.user(r, buyer, false));
            j.add("user_info_saler", Beans.user(r, db.users.get(o.sellerId), false));
            j.add("address_info", Beans.address(r, buyer, o.address));
            j.add("shipping_tracking", trackings(r, o.trackings));
            j.add("adjust_info", adjustInfo(o));
        }
        return j;
    }

    /** Which orders a status filter of the configuration's lists means. */
    static boolean statusMatches(Store db, Order o, String status) {
        switch (status) {
            case "":
                return true;
            case "SHIPPED":
                return "PENDING_RECEIPT".equals(o.state);
            case "BUYER_CLOSED":
            case "SALER_CLOSED":
                return "SALER_CLOSED".equals(o.state);
            case "VIRTUAL_REFUND":
                if ("PROCESSING_REFUND_OR_RETURN".equals(o.state)) {
                    return true;
                }
                for (Refund f : db.refunds.values()) {
                    if (f.orderId == o.id) {
                        return true;
                    }
                }
                return false;
            default:
                return status.equals(o.state);
        }
    }

    static Object orderList(Req r, boolean seller) {
        Store db = r.db;
        User u = r.user();
        Shop shop = seller ? SellerApi.shop(r) : null;
        String status = r.str(seller ? "saler_status" : "buyer_status");
        String kw = r.str("keyword").toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        List<Order> all = new ArrayList<>(db.orders.values());
        Collections.reverse(all);
        for (Order o : all) {
            if ((seller ? o.shopId != shop.id : o.buyerId != u.id) || !statusMatches(db, o, status)) {
                continue;
            }
            if (!kw.isEmpty()) {
                boolean hit = o.number.toLowerCase().contains(kw)
                        || db.shops.get(o.shopId).name.toLowerCase().contains(kw)
                        || db.users.get(o.buyerId).companyName.toLowerCase().contains(kw);
                for (Line l : o.lines) {
                    hit |= l.title.toLowerCase().contains(kw);
                }
                if (!hit) {
                    continue;
                }
            }
            out.add(seller ? sellerOrder(r, o, false) : buyerOrder(r, o, false));
        }
        return Store.rows(out, r);
    }

    static Order buyerOrder(Req r) {
        User u = r.user();
        Order o = r.db.orders.get(r.needInt("order_id"));
        if (o == null || o.buyerId != u.id) {
            throw r.fail("order_not_found");
        }
        return o;
    }

    static Order sellerOrder(Req r) {
        Shop s = SellerApi.shop(r);
        Order o = r.db.orders.get(r.needInt("order_id"));
        if (o == null || o.shopId != s.id) {
            throw r.fail("order_not_found");
        }
        return o;
    }

    /** The order as it was before the seller's adjustment (view_source=1). */
    static Order original(Order o) {
        if (o.originLines == null) {
            return o;
        }
        Order c = new Order();
        c.id = o.id;
        c.number = o.number;
        c.buyerId = o.buyerId;
        c.shopId = o.shopId;
        c.sellerId = o.sellerId;
        c.state = o.state;
        c.address = o.address;
        c.lines.addAll(o.originLines);
        c.productPrice = o.originProductPrice;
        c.shippingPrice = o.originShippingPrice;
        c.customs = o.originCustoms;
        c.taxPrice = o.originTax;
        c.taxRate = o.taxRate;
        c.reverseCharge = o.reverseCharge;
        c.timeInsert = o.timeInsert;
        return c;
    }

    static Object orderDetail(Req r, boolean seller) {
        Order o = seller ? sellerOrder(r) : buyerOrder(r);
        if (r.integer("view_source", 0) == 1) {
            o = original(o);
        }
        return seller ? sellerOrder(r, o, true) : buyerOrder(r, o, true);
    }

    // ---- order actions ----

    static void refuse(Req r, Order o) {
        throw r.fail("state_refuses", stateText(r, o.state, false));
    }

    /** Writes an order message to the buyer or the seller. */
    static void notify(Store db, Order o, boolean toBuyer, String key) {
        Line first = o.lines.isEmpty() ? null : o.lines.get(0);
        db.message(toBuyer ? o.buyerId : o.sellerId, toBuyer ? "BUYER" : "SALER", "ORDER_DYNAMIC",
                "1_SMALL_IMAGE_3_TEXT", "ORDER", String.valueOf(o.id), first == null ? "" : first.imageUrl,
                key + "_title", key, "order_number_text", o.number, Store.money(o.total()));
    }

    static void notifyRefund(Store db, Order o, Refund f, boolean toBuyer, String key) {
        Line first = o.lines.isEmpty() ? null : o.lines.get(0);
        db.message(toBuyer ? o.buyerId : o.sellerId, toBuyer ? "BUYER" : "SALER", "ORDER_DYNAMIC",
                "1_SMALL_IMAGE_3_TEXT", "ORDER_REFUND", f.id + "_" + o.id + "_" + o.number,
                first == null ? "" : first.imageUrl, key + "_title", key, "order_number_text", o.number, Store.money(f.amount));
    }

    static JsonObject orderId(Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("order_id", o.id);
        return j;
    }

    /** Returns what was paid of a cancelled order to the buyer's balance. */
    static void payBack(Store db, Order o) {
        double back = Store.round(o.payed - o.refunded);
        if (back > 0) {
            db.change(db.users.get(o.buyerId), "PAY_ORDER_REFUND", back, o.id, "change_refund_title",
                    "order_number_text", o.number);
            o.refunded = Store.round(o.refunded + back);
        }
    }

    /** buyer/order/cancel: the buyer, or the order's seller (who closes it). */
    static Object cancel(Req r) {
        Store db = r.db;
        User u = r.user();
        Order o = db.orders.get(r.needInt("order_id"));
        if (o == null || (o.buyerId != u.id && o.sellerId != u.id)) {
            throw r.fail("order_not_found");
        }
        boolean bySeller = o.sellerId == u.id;
        if (!(bySeller ? SELLER_CANCELS : BUYER_CANCELS).contains(o.state)) {
            refuse(r, o);
        }
        o.state = bySeller ? "SALER_CLOSED" : "BUYER_CANCELED";
        o.timeBuyerCancel = db.now;
        o.auditStatus = 0;
        payBack(db, o);
        notify(db, o, bySeller, bySeller ? "msg_order_closed" : "msg_order_cancelled");
        r.say(bySeller ? "order_closed" : "order_cancelled");
        return orderId(o);
    }

    static Object sellerConfirm(Req r) {
        Order o = sellerOrder(r);
        if (!"PENDING_SALER_CONFIRM".equals(o.state)) {
            refuse(r, o);
        }
        o.state = "PENDING_PAYMENT";
        o.timeSalerConfirm = r.db.now;
        notify(r.db, o, true, "msg_order_confirmed");
        r.say("order_confirmed");
        return orderId(o);
    }

    static Object confirmAdjust(Req r) {
        Order o = buyerOrder(r);
        if (!"PENDING_BUYER_CONFIRM".equals(o.state)) {
            refuse(r, o);
        }
        o.state = "PENDING_PAYMENT";
        o.timeBuyerConfirm = r.db.now;
        notify(r.db, o, false, "msg_adjust_accepted");
        r.say("order_confirmed");
        return orderId(o);
    }

    /** adjust-preview (answers the order as it would be) and adjust-submit (keeps it, the buyer must accept). */
    static Object adjust(Req r, boolean submit) {
        Store db = r.db;
        Order o = sellerOrder(r);
        if (!"PENDING_SALER_CONFIRM".equals(o.state)) {
            refuse(r, o);
        }
        JsonObject info;
        try {
            info = JsonParser.parseString(r.need("adjust_info")).getAsJsonObject();
        } catch (ApiError e) {
            throw e;
        } catch (RuntimeException e) {
            throw r.fail("bad_param", "adjust_info");
        }
        List<Line> lines = new ArrayList<>();
        for (Line l : o.lines) {
            Line c = new Line();
            c.itemId = l.itemId;
            c.productId = l.productId;
            c.specId = l.specId;
            c.specName = l.specName;
            c.title = l.title;
            c.imageUrl = l.imageUrl;
            c.unitPrice = l.unitPrice;
            c.unitWeight = l.unitWeight;
            c.quantity = l.quantity;
            c.quantityOrigin = l.quantityOrigin;
            lines.add(c);
        }
        if (info.has("item_list")) {
            for (JsonElement e : info.getAsJsonArray("item_list")) {
                JsonObject it = e.getAsJsonObject();
                int id = it.get("item_id").getAsInt(), q = it.get("quantity").getAsInt();
                Line target = null;
                for (Line l : lines) {
                    target = l.itemId == id ? l : target;
                }
                if (target == null) {
                    throw r.fail("order_line_not_found");
                }
                if (q < 0 || q > 9999) {
                    throw r.fail("bad_param", "quantity");
                }
                target.quantity = q;
            }
        }
        lines.removeIf(l -> l.quantity == 0);
        if (lines.isEmpty()) {
            throw r.fail("order_needs_line");
        }
        double adjusted = info.has("adjusted_price") ? Store.round(info.get("adjusted_price").getAsDouble()) : o.adjusted;
        Order n = submit ? o : new Order();
        if (!submit) {
            n.id = o.id;
            n.number = o.number;
            n.buyerId = o.buyerId;
            n.shopId = o.shopId;
            n.sellerId = o.sellerId;
            n.state = o.state;
            n.address = o.address;
            n.timeInsert = o.timeInsert;
            n.originLines = o.originLines;
        } else if (o.originLines == null) {
            o.originLines = new ArrayList<>(o.lines);
            o.originProductPrice = o.productPrice;
            o.originShippingPrice = o.shippingPrice;
            o.originCustoms = o.customs;
            o.originTax = o.taxPrice;
        }
        n.lines.clear();
        n.lines.addAll(lines);
        n.adjusted = adjusted;
        reprice(r, n);
        if (n.productPrice + n.adjusted < 0) {
            throw r.fail("adjust_too_low", Store.money(n.productPrice));
        }
        if (submit) {
            boolean priceChanged = o.timeSalerChangePrice != 0 || adjusted != 0;
            o.state = "PENDING_BUYER_CONFIRM";
            o.timeSalerAdjust = db.now;
            if (priceChanged) {
                o.timeSalerChangePrice = db.now;
            }
            notify(db, o, true, "msg_order_adjusted");
            r.say("order_adjusted");
        }
        if (n.originLines == null && !submit) {
            n.originLines = o.lines;
        }
        return sellerOrder(r, n, true);
    }

    static Object ship(Req r) {
        Store db = r.db;
        Order o = sellerOrder(r);
        if (!"PENDING_SHIPPING".equals(o.state)) {
            refuse(r, o);
        }
        String company = r.need("shipping_company"), number = r.need("shipping_number");
        o.trackings.add(new String[]{company, number, String.valueOf(db.now), "track_handed_over"});
        o.state = "PENDING_RECEIPT";
        o.timeDeliver = db.now;
        notify(db, o, true, "msg_order_shipped");
        r.say("order_shipped");
        return orderId(o);
    }

    /** Goods received: the order is finished and the seller is paid (less refunds), the inviter gets a commission. */
    static Object confirmReceipt(Req r) {
        Store db = r.db;
        Order o = buyerOrder(r);
        if (!"PENDING_RECEIPT".equals(o.state)) {
            refuse(r, o);
        }
        o.state = "FINISHED";
        o.timeFinish = db.now;
        for (String[] t : o.trackings) {
            String[] more = Arrays.copyOf(t, t.length + 2);
            more[t.length] = String.valueOf(db.now);
            more[t.length + 1] = "track_received";
            o.trackings.set(o.trackings.indexOf(t), more);
        }
        settle(db, o);
        notify(db, o, false, "msg_order_received");
        r.say("order_received");
        return orderId(o);
    }

    static void settle(Store db, Order o) {
        if (o.settled) {
            return;
        }
        o.settled = true;
        double amount = Store.round(o.payed - o.refunded);
        User seller = db.users.get(o.sellerId);
        if (amount > 0) {
            db.change(seller, "SELL_PRODUCT", amount, o.id, "change_sale_title", "order_number_text", o.number);
            seller.income = Store.round(seller.income + amount);
            User buyer = db.users.get(o.buyerId);
            User inviter = buyer.inviteParent.isEmpty() ? null : db.userByInvite(buyer.inviteParent);
            double rate = db.seed.get("invite_commission_rate").getAsDouble();
            if (inviter != null && Store.round(amount * rate) > 0) {
                db.change(inviter, "INVITE_COMMISSION_IN", Store.round(amount * rate), o.id, "change_commission_title",
                        "order_number_text", o.number);
                inviter.income = Store.round(inviter.income + Store.round(amount * rate));
            }
        }
    }

    /** Money of paid orders the seller has not received yet (goods not confirmed). */
    static double notRecorded(Store db, User u) {
        double v = 0;
        for (Order o : db.orders.values()) {
            if (o.sellerId == u.id && !o.settled) {
                v += Math.max(0, o.payed - o.refunded);
            }
        }
        return Store.round(v);
    }

    // ---- payments ----

    static void paid(Store db, Order o) {
        o.state = "PENDING_SHIPPING";
        o.timePayConfirm = db.now;
        if (o.timePaySubmit == 0) {
            o.timePaySubmit = db.now;
        }
        for (Line l : o.lines) {
            Product p = db.products.get(l.productId);
            if (p != null) {
                p.saled += l.quantity;
            }
        }
        notify(db, o, true, "msg_order_paid_buyer");
        notify(db, o, false, "msg_order_paid_seller");
    }

    static Order payable(Req r) {
        Order o = buyerOrder(r);
        if (!"PENDING_PAYMENT".equals(o.state)) {
            refuse(r, o);
        }
        return o;
    }

    /** BalancePayInfo. */
    static JsonObject balanceInfo(User u, Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("origin_pay_price", o.remain());
        j.addProperty("origin_pay_price_text", Store.money(o.remain()));
        j.addProperty("user_account_balance", u.balance);
        j.addProperty("user_account_balance_text", Store.money(u.balance));
        return j;
    }

    static Object balancePayInfo(Req r) {
        return balanceInfo(r.user(), buyerOrder(r));
    }

    static Object payWithBalance(Req r) {
        Store db = r.db;
        User u = r.user();
        Order o = payable(r);
        double amount = Store.round(r.number("amount", 0));
        if (amount <= 0) {
            throw r.fail("amount_positive");
        }
        if (amount > u.balance) {
            throw r.fail("balance_too_low", Store.money(u.balance));
        }
        if (amount > o.remain()) {
            throw r.fail("amount_above_remain", Store.money(o.remain()));
        }
        db.change(u, "BUY_PRODUCT", -amount, o.id, "change_purchase_title", "order_number_text", o.number);
        o.payed = Store.round(o.payed + amount);
        if (o.timePaySubmit == 0) {
            o.timePaySubmit = db.now;
        }
        if (o.remain() == 0) {
            paid(db, o);
            r.say("pay_success");
        } else {
            r.say("pay_partly", Store.money(o.remain()));
        }
        return balanceInfo(u, o);
    }

    /** BankInfo: the platform's account, the amount, the vouchers and the review state. */
    static Object bankTransferInfo(Req r) {
        Store db = r.db;
        User u = r.user();
        Order o = buyerOrder(r);
        JsonObject bank = db.seed.getAsJsonObject("platform_bank");
        JsonObject j = new JsonObject();
        j.addProperty("amount_total_text", Store.money(o.auditStatus == 3 ? o.payed : o.remain()));
        j.addProperty("payment_audit_status", o.auditStatus);
        j.addProperty("payment_audit_status_text", db.text(r.lang(), "audit_" + o.auditStatus));
        JsonObject acc = new JsonObject();
        acc.addProperty("receiptaccount_id", bank.get("receiptaccount_id").getAsInt());
        acc.addProperty("name", bank.get("name").getAsString());
        acc.addProperty("iban", bank.get("iban").getAsString());
        acc.addProperty("bic", bank.get("bic").getAsString());
        acc.addProperty("is_default", true);
        j.add("receiptaccount", acc);
        JsonObject remark = new JsonObject();
        remark.addProperty("user_email", u.email);
        remark.addProperty("order_number", o.number);
        j.add("remark_info", remark);
        JsonArray v = new JsonArray();
        for (String s : o.vouchers) {
            v.add(Store.url(r, s));
        }
        j.add("transfer_voucher_image_list", v);
        return j;
    }

    static Object submitTransfer(Req r) {
        Store db = r.db;
        Order o = buyerOrder(r);
        if (!"PENDING_PAYMENT".equals(o.state) && !"PAYMENT_PENDING_AUDIT".equals(o.state)) {
            refuse(r, o);
        }
        List<String> images = new ArrayList<>();
        for (String s : r.need("transfer_voucher_images").split(",")) {
            if (!s.trim().isEmpty()) {
                images.add(s.trim());
            }
        }
        if (images.isEmpty()) {
            throw r.fail("voucher_needed");
        }
        o.vouchers.clear();
        o.vouchers.addAll(images);
        o.state = "PAYMENT_PENDING_AUDIT";
        o.auditStatus = 1;
        o.timePaySubmit = db.now;
        r.say("transfer_submitted");
        return new JsonObject();
    }

    /** The platform's review of a bank transfer (Extras: by hand or after standin.review.seconds). */
    static void transferReviewed(Store db, Order o, boolean pass) {
        if (pass) {
            o.auditStatus = 3;
            o.payed = o.total();
            paid(db, o);
        } else {
            o.auditStatus = 2;
            o.state = "PENDING_PAYMENT";
            notify(db, o, true, "msg_transfer_rejected");
        }
    }

    static JsonObject paymentInfo(Req r, Order o, double chargeRate, String method) {
        double charge = Store.round(o.remain() * chargeRate);
        JsonObject j = new JsonObject();
        j.add("payment_extension_data", null);
        j.addProperty("origin_pay_price", o.remain());
        j.addProperty("service_charge_price", charge);
        j.addProperty("final_pay_price", Store.round(o.remain() + charge));
        j.addProperty("origin_pay_price_text", Store.money(o.remain()));
        j.addProperty("service_charge_price_text", Store.money(charge));
        j.addProperty("final_pay_price_text", Store.money(o.remain() + charge));
        j.addProperty("payment_link", r.base() + "/standin/checkout?order_id=" + o.id + "&method=" + method);
        return j;
    }

    /** PayPal / SOFORT: the checkout page of the stand-in never completes, the order stays unpaid. */
    static Object vendorPaymentInfo(Req r) {
        String method = r.need("payment_method");
        if (!"PAYPAL".equals(method) && !"SOFORT".equals(method)) {
            throw r.fail("bad_param", "payment_method");
        }
        return paymentInfo(r, payable(r), 0, method);
    }

    /** CreditCardInfo of the last card of this issuer (card_id 0: none). */
    static Object lastCard(Req r) {
        User u = r.user();
        String issuer = r.need("issuer");
        JsonObject j = new JsonObject();
        Store.Card last = null;
        for (Store.Card c : u.cards) {
            last = c.issuer.equals(issuer) ? c : last;
        }
        j.addProperty("card_id", last == null ? 0 : last.id);
        j.addProperty("issuer", issuer);
        j.addProperty("number", last == null ? "" : last.number);
        j.addProperty("expire_month", last == null ? "" : last.month);
        j.addProperty("expire_year", last == null ? "" : last.year);
        j.addProperty("secure_code", "");
        return j;
    }

    static Object cardPaymentInfo(Req r) {
        String issuer = r.need("issuer");
        Order o = payable(r);
        JsonObject j = paymentInfo(r, o, r.db.seed.get("card_service_charge").getAsDouble(), issuer);
        JsonObject ext = new JsonObject();
        ext.addProperty("register_id", "standin-" + o.id + "-" + r.db.now);
        ext.addProperty("client_id", "standin");
        ext.addProperty("base_url", r.base() + "/standin/cards");
        ext.addProperty("access_key", "");
        ext.addProperty("preregistration_data", "");
        ext.addProperty("card_registration_url", r.base() + "/standin/cards/register");
        ext.addProperty("return_url", r.base() + "/standin/checkout?order_id=" + o.id + "&method=" + issuer);
        j.add("payment_extension_data", ext);
        return j;
    }

    /** Card registration is a billing service the stand-in does not run: refused, nothing is paid. */
    static Object registerCard(Req r) {
        r.user();
        throw r.fail(100002, "card_service_unavailable");
    }

    static Object payWithCard(Req r) {
        payable(r);
        throw r.fail(100002, "card_service_unavailable");
    }

    // ---- refunds ----

    /** OrderRefundListItem. */
    static JsonObject refund(Req r, Refund f) {
        Store db = r.db;
        Order o = db.orders.get(f.orderId);
        JsonObject j = new JsonObject();
        j.addProperty("refund_id", f.id);
        j.addProperty("service_type", f.serviceType);
        j.addProperty("service_type_text", db.text(r.lang(), "refund_type_" + f.serviceType));
        j.addProperty("amount_text", Store.money(f.amount));
        j.addProperty("state", f.state);
        j.addProperty("reason", f.reason);
        j.add("shipping_tracking", trackings(r, f.trackings));
        j.add("address_info", f.returnAddress == null ? null
                : Beans.address(r, db.users.get(o.sellerId), f.returnAddress));
        j.addProperty("state_text", db.text(r.lang(), "refund_state_" + f.state));
        j.addProperty("state_bar_text", db.text(r.lang(), "refund_bar_" + f.state, Store.money(f.amount)));
        j.addProperty("time_insert", f.timeInsert);
        j.addProperty("time_saler_accept", f.timeSalerAccept);
        j.addProperty("time_buyer_deliver", f.timeBuyerDeliver);
        j.addProperty("time_saler_confirm", f.timeSalerConfirm);
        j.addProperty("time_refund_received", f.timeRefundReceived);
        j.addProperty("time_buyer_cancel", f.timeBuyerCancel);
        JsonArray v = new JsonArray();
        for (String s : f.vouchers) {
            v.add(Store.url(r, s));
        }
        j.add("voucher_image_list", v);
        return j;
    }

    static Object invokeRefund(Req r) {
        Store db = r.db;
        Order o = buyerOrder(r);
        if (!refundAvailableState(o)) {
            refuse(r, o);
        }
        if (pendingRefund(db, o) > 0) {
            throw r.fail("refund_open");
        }
        String type = r.str("service_type");
        if (!"JUST_RETURN_MONEY".equals(type) && !"RETURN_PRODUCT_AND_MONEY".equals(type)) {
            throw r.fail("bad_param", "service_type");
        }
        double amount = Store.round(r.number("amount", 0));
        double max = refundable(db, o);
        if (amount <= 0) {
            throw r.fail("amount_positive");
        }
        if (amount > max) {
            throw r.fail("refund_too_high", Store.money(max));
        }
        Refund f = new Refund();
        f.id = db.id();
        f.orderId = o.id;
        f.serviceType = type;
        f.state = "PENDING_SALER_HANDLE";
        f.amount = amount;
        f.reason = r.need("reason");
        for (String s : r.str("voucher_images").split(",")) {
            if (!s.trim().isEmpty()) {
                f.vouchers.add(s.trim());
            }
        }
        f.timeInsert = db.now;
        db.refunds.put(f.id, f);
        o.stateBeforeRefund = o.state;
        o.state = "PROCESSING_REFUND_OR_RETURN";
        notifyRefund(db, o, f, false, "msg_refund_requested");
        r.say("refund_requested");
        return orderId(o);
    }

    static boolean refundAvailableState(Order o) {
        return "PENDING_RECEIPT".equals(o.state) || "FINISHED".equals(o.state);
    }

    static Refund refundOf(Req r, boolean seller) {
        User u = r.user();
        Refund f = r.db.refunds.get(r.needInt("refund_id"));
        Order o = f == null ? null : r.db.orders.get(f.orderId);
        if (o == null || (seller ? o.sellerId : o.buyerId) != u.id) {
            throw r.fail("refund_not_found");
        }
        return f;
    }

    static Object refundDetail(Req r, boolean seller) {
        return refund(r, refundOf(r, seller));
    }

    static JsonObject refundId(Refund f) {
        JsonObject j = new JsonObject();
        j.addProperty("refund_id", f.id);
        return j;
    }

    static void refuseRefund(Req r, Refund f) {
        throw r.fail("refund_state_refuses", r.db.text(r.lang(), "refund_state_" + f.state));
    }

    /** A refund is over: the order goes back to its state, or is closed when all it was paid went back. */
    static void refundEnded(Store db, Order o) {
        if (pendingRefund(db, o) > 0 || !"PROCESSING_REFUND_OR_RETURN".equals(o.state)) {
            return;
        }
        if (o.payed > 0 && o.refunded >= o.payed) {
            o.state = "SALER_CLOSED";
            if (!o.settled) {
                o.settled = true;
            }
        } else {
            o.state = o.stateBeforeRefund == null ? "FINISHED" : o.stateBeforeRefund;
        }
    }

    static Object cancelRefund(Req r) {
        Store db = r.db;
        Refund f = refundOf(r, false);
        if (!OPEN_REFUND.contains(f.state)) {
            refuseRefund(r, f);
        }
        Order o = db.orders.get(f.orderId);
        f.state = "BUYER_CANCELED";
        f.timeBuyerCancel = db.now;
        refundEnded(db, o);
        notifyRefund(db, o, f, false, "msg_refund_cancelled");
        r.say("refund_cancelled");
        return refundId(f);
    }

    static Object refundShipping(Req r) {
        Store db = r.db;
        Refund f = refundOf(r, false);
        if (!"PENDING_BUYER_SHIPPING".equals(f.state)) {
            refuseRefund(r, f);
        }
        String company = r.need("shipping_company"), number = r.need("shipping_number");
        f.trackings.add(new String[]{company, number, String.valueOf(db.now), "track_handed_over"});
        f.state = "PENDING_SALER_RECEIPT";
        f.timeBuyerDeliver = db.now;
        notifyRefund(db, db.orders.get(f.orderId), f, false, "msg_refund_shipped");
        r.say("refund_shipped");
        return refundId(f);
    }

    /** confirm-return-money: money-only refunds the seller handles, or returned goods received. */
    static Object refundMoney(Req r) {
        Store db = r.db;
        Refund f = refundOf(r, true);
        boolean moneyOnly = "JUST_RETURN_MONEY".equals(f.serviceType);
        if (!(moneyOnly ? "PENDING_SALER_HANDLE" : "PENDING_SALER_RECEIPT").equals(f.state)) {
            refuseRefund(r, f);
        }
        Order o = db.orders.get(f.orderId);
        f.state = "FINISHED";
        f.timeSalerConfirm = db.now;
        f.timeRefundReceived = db.now;
        if (!moneyOnly && f.timeSalerAccept == 0) {
            f.timeSalerAccept = db.now;
        }
        db.change(db.users.get(o.buyerId), "PAY_ORDER_REFUND", f.amount, o.id, "change_refund_title",
                "order_number_text", o.number);
        if (o.settled) {
            db.change(db.users.get(o.sellerId), "RECEIVED_ORDER_REFUND", -f.amount, o.id, "change_refund_paid_title",
                    "order_number_text", o.number);
        }
        o.refunded = Store.round(o.refunded + f.amount);
        refundEnded(db, o);
        notifyRefund(db, o, f, true, "msg_refund_done");
        r.say("refund_done");
        return refundId(f);
    }

    static Object acceptReturn(Req r) {
        Store db = r.db;
        User u = r.user();
        Refund f = refundOf(r, true);
        if (!"RETURN_PRODUCT_AND_MONEY".equals(f.serviceType) || !"PENDING_SALER_HANDLE".equals(f.state)) {
            refuseRefund(r, f);
        }
        f.returnAddress = copy(AccountApi.address(r, u, r.needInt("address_id")));
        f.state = "PENDING_BUYER_SHIPPING";
        f.timeSalerAccept = db.now;
        notifyRefund(db, db.orders.get(f.orderId), f, true, "msg_refund_accepted");
        r.say("refund_accepted");
        return refundId(f);
    }

    static Object rejectRefund(Req r) {
        Store db = r.db;
        Refund f = refundOf(r, true);
        if (!"PENDING_SALER_HANDLE".equals(f.state) && !"PENDING_SALER_RECEIPT".equals(f.state)) {
            refuseRefund(r, f);
        }
        Order o = db.orders.get(f.orderId);
        f.state = "CLOSED";
        f.timeSalerConfirm = db.now;
        refundEnded(db, o);
        notifyRefund(db, o, f, true, "msg_refund_rejected");
        r.say("refund_rejected");
        return refundId(f);
    }

    // ---- balance ----

    /** MoneyChangeBean rows, newest first, filtered by change_type. */
    static Object changes(Req r) {
        Store db = r.db;
        User u = r.user();
        String type = r.str("change_type");
        if ("INVITE_BONUS".equals(type)) { // the app's filter code for the invitation commission
            type = "INVITE_COMMISSION_IN";
        }
        List<JsonObject> out = new ArrayList<>();
        for (int i = db.changes.size() - 1; i >= 0; i--) {
            MoneyChange c = db.changes.get(i);
            if (c.userId != u.id || (!type.isEmpty() && !type.equals(c.type))) {
                continue;
            }
            JsonObject j = new JsonObject();
            j.addProperty("title", db.text(r.lang(), c.title));
            j.addProperty("description", c.description.isEmpty() ? ""
                    : db.text(r.lang(), c.description, c.args) + " · " + db.text(r.lang(), "balance_after", Store.money(c.balanceAfter)));
            j.addProperty("amount_text", (c.amount > 0 ? "+" : "") + Store.money(c.amount));
            j.addProperty("amount_color", c.amount > 0 ? "GREEN" : "BLACK");
            j.addProperty("date_text", Store.dateTime(c.time));
            out.add(j);
        }
        return Store.rows(out, r);
    }

    static Object withdraw(Req r) {
        Store db = r.db;
        User u = r.user();
        Store.Account a = AccountApi.account(r, u, r.needInt("receiptaccount_id"));
        double amount = Store.round(r.number("amount", 0));
        if (amount <= 0) {
            throw r.fail("amount_positive");
        }
        if (amount > u.balance) {
            throw r.fail("withdraw_above_balance", Store.money(u.balance));
        }
        Store.Withdrawal w = new Store.Withdrawal();
        w.id = db.id();
        w.userId = u.id;
        w.accountId = a.id;
        w.amount = amount;
        w.time = db.now;
        db.withdrawals.add(w);
        String iban = a.iban.length() > 4 ? "…" + a.iban.substring(a.iban.length() - 4) : a.iban;
        db.change(u, "BALANCE_WITHDRAW", -amount, 0, "change_withdraw_title", "withdraw_to", iban);
        db.message(u.id, "BUYER", "SYSTEM_MESSAGE", "2_TEXT", "", "", "", "msg_withdraw_title", "msg_withdraw", "",
                Store.money(amount), iban);
        r.say("withdraw_done", Store.money(amount));
        return new JsonObject();
    }

    // ---- messages ----

    static int unread(Store db, User u, String audience) {
        int n = 0;
        for (Message m : db.messages) {
            n += m.userId == u.id && m.audience.equals(audience) && !m.read ? 1 : 0;
        }
        return n;
    }

    /** MessageListItem rows, newest first; the rows answered count as read. */
    static Object messages(Req r) {
        Store db = r.db;
        User u = r.user();
        String audience = r.str("audience_type").isEmpty() ? "BUYER" : r.str("audience_type");
        String business = r.str("business_type");
        List<Message> list = new ArrayList<>();
        for (int i = db.messages.size() - 1; i >= 0; i--) {
            Message m = db.messages.get(i);
            if (m.userId == u.id && m.audience.equals(audience) && (business.isEmpty() || business.equals(m.business))) {
                list.add(m);
            }
        }
        JsonArray rows = new JsonArray();
        for (Message m : Store.page(list, r)) {
            m.read = true;
            JsonObject j = new JsonObject();
            j.addProperty("message_id", m.id);
            j.addProperty("template", m.template);
            j.addProperty("audience_type", m.audience);
            j.addProperty("business_type", m.business);
            j.addProperty("time_insert", m.time);
            j.addProperty("jump_target", m.jumpTarget);
            j.addProperty("jump_type", m.jumpType);
            JsonObject d = new JsonObject();
            d.addProperty("image_url", Store.url(r, m.imageUrl));
            d.addProperty("title", db.text(r.lang(), m.title, m.args));
            d.addProperty("description", db.text(r.lang(), m.description, m.args));
            d.addProperty("addition_info", m.addition.isEmpty() ? "" : db.text(r.lang(), m.addition, m.args));
            j.add("detail", d);
            rows.add(j);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", list.size());
        o.add("rows", rows);
        return o;
    }

    /**
     * /standin/message?email=..&jump_type=..&jump_target=..[&audience=BUYER|SALER][&template=..][&title=..][&text=..][&image=..]:
     * the platform's operator sends a message (a campaign or notice) to the user; answers its id.
     */
    static JsonObject platformMessage(Store db, Req r) {
        JsonObject o = new JsonObject();
        User u = db.userByEmail(r.str("email"));
        if (u == null) {
            o.addProperty("error", "no such user");
            return o;
        }
        String audience = r.str("audience").isEmpty() ? "BUYER" : r.str("audience");
        String template = r.str("template").isEmpty() ? "2_TEXT" : r.str("template");
        Message m = db.message(u.id, audience, "SYSTEM_MESSAGE", template, r.str("jump_type"), r.str("jump_target"),
                r.str("image"), r.str("title"), r.str("text"), "");
        o.addProperty("message_id", m.id);
        return o;
    }

    /** MessageCountBean: unread messages of the audience and the number of cart lines. */
    static Object messageCount(Req r) {
        User u = r.user();
        String audience = r.str("audience_type").isEmpty() ? "BUYER" : r.str("audience_type");
        JsonObject o = new JsonObject();
        o.addProperty("unread_message", unread(r.db, u, audience));
        o.addProperty("cart_product_quantity", u.cart.size());
        return o;
    }
}
