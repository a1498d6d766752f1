package com.syrarex.app.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrarex.app.standin.StandInBackend.Req;
import com.syrarex.app.standin.Store.Freight;
import com.syrarex.app.standin.Store.Order;
import com.syrarex.app.standin.Store.Product;
import com.syrarex.app.standin.Store.Shop;
import com.syrarex.app.standin.Store.ShopCat;
import com.syrarex.app.standin.Store.Spec;
import com.syrarex.app.standin.Store.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's side: overview and dashboard figures, shop profile, shop categories, freight
 * templates and products (what a seller puts on sale is what buyers find).
 */
public class SellerApi {

    static void register(StandInBackend s) {
        s.on("/saler/index/get-overall-info", SellerApi::overall);
        s.on("/saler/index/get-statistic-data", SellerApi::statistics);
        s.on("/shop/shop/edit", SellerApi::editShop);
        s.on("/saler/category/add", r -> category(r, true));
        s.on("/saler/category/edit", r -> category(r, false));
        s.on("/saler/category/delete", SellerApi::deleteCategory);
        s.on("/saler/freight/get-all", SellerApi::freights);
        s.on("/saler/freight/get-detail", r -> freight(r, ownFreight(r)));
        s.on("/saler/freight/add", r -> editFreight(r, true));
        s.on("/saler/freight/edit", r -> editFreight(r, false));
        s.on("/saler/freight/delete", SellerApi::deleteFreight);
        s.on("/saler/product/get-list", SellerApi::products);
        s.on("/saler/product/get-detail", r -> detail(r, ownProduct(r)));
        s.on("/saler/product/add", r -> saveProduct(r, true));
        s.on("/saler/product/edit", r -> saveProduct(r, false));
        s.on("/saler/product/delete", SellerApi::deleteProduct);
        s.on("/saler/product/batch-edit", SellerApi::batchEdit);
    }

    /** The signed-in user's shop, or an error for users without one. */
    static Shop shop(Req r) {
        User u = r.user();
        Shop s = r.db.shops.get(u.shopId);
        if (s == null) {
            throw r.fail("no_shop");
        }
        return s;
    }

    // ---- overview, dashboard ----

    static Object overall(Req r) {
        Store db = r.db;
        Shop s = shop(r);
        User u = db.users.get(s.userId);
        JsonObject o = new JsonObject();
        o.add("base_info", CatalogApi.shopInfo(r, s));
        o.add("user_info", Beans.user(r, u, false));
        o.addProperty("account_balance_text", Store.money(u.balance));
        o.addProperty("account_accumulated_income_text", Store.money(u.income));
        o.addProperty("account_not_recorded_text", Store.money(OrderApi.notRecorded(db, u)));
        JsonObject c = new JsonObject();
        c.addProperty("product_category", s.cats.size());
        int freights = 0;
        for (Freight f : db.freights.values()) {
            freights += f.shopId == s.id ? 1 : 0;
        }
        c.addProperty("freight_template", freights);
        c.addProperty("unread_message", OrderApi.unread(db, u, "SALER"));
        int todo = 0;
        for (Order ord : db.orders.values()) {
            if (ord.shopId == s.id && ("PENDING_SALER_CONFIRM".equals(ord.state) || "PENDING_SHIPPING".equals(ord.state))) {
                todo++;
            }
        }
        for (Store.Refund f : db.refunds.values()) {
            Order ord = db.orders.get(f.orderId);
            if (ord.shopId == s.id && ("PENDING_SALER_HANDLE".equals(f.state) || "PENDING_SALER_RECEIPT".equals(f.state))) {
                todo++;
            }
        }
        c.addProperty("todo_order", todo);
        o.add("count_info", c);
        return o;
    }

    /** ShopHomeStatisticBean: paid turnover and orders per day (90 days, today first) and visits. */
    static Object statistics(Req r) {
        Store db = r.db;
        Shop s = shop(r);
        JsonArray days = new JsonArray();
        double[] turnover = new double[90];
        int[] paid = new int[90];
        long today = db.now / 86400;
        for (Order o : db.orders.values()) {
            if (o.shopId != s.id || o.timePayConfirm == 0) {
                continue;
            }
            long d = today - o.timePayConfirm / 86400;
            if (d >= 0 && d < 90) {
                turnover[(int) d] += o.total();
                paid[(int) d]++;
            }
        }
        for (int i = 0; i < 90; i++) {
            JsonObject x = new JsonObject();
            x.addProperty("date", Store.day(db.now - 86400L * i));
            x.addProperty("turnover", String.format(java.util.Locale.US, "%.2f", Store.round(turnover[i])));
            days.add(x);
        }
        JsonObject o = new JsonObject();
        o.add("daily_turnover", days);
        o.addProperty("turnover_today", Store.round(turnover[0]));
        o.addProperty("turnover_yesterday", Store.round(turnover[1]));
        o.addProperty("payed_orders_today", paid[0]);
        o.addProperty("payed_orders_yesterday", paid[1]);
        o.addProperty("visits_today", s.visits.getOrDefault(Store.day(db.now), 0));
        o.addProperty("visits_yesterday", s.visits.getOrDefault(Store.day(db.now - 86400), 0));
        return o;
    }

    /**
     * /standin/backdate?order_id=..&days=N : the order happened N days earlier (all its times move
     * back), so the dashboard has a history to chart.
     */
    static JsonObject backdate(Store db, Req r) {
        JsonObject o = new JsonObject();
        Order ord = db.orders.get(r.integer("order_id", 0));
        int days = r.integer("days", 0);
        if (ord == null || days < 0) {
            o.addProperty("error", "no such order");
            return o;
        }
        int by = days * 86400;
        ord.timeInsert -= ord.timeInsert == 0 ? 0 : by;
        ord.timePaySubmit -= ord.timePaySubmit == 0 ? 0 : by;
        ord.timePayConfirm -= ord.timePayConfirm == 0 ? 0 : by;
        ord.timeSalerAdjust -= ord.timeSalerAdjust == 0 ? 0 : by;
        ord.timeSalerChangePrice -= ord.timeSalerChangePrice == 0 ? 0 : by;
        ord.timeSalerConfirm -= ord.timeSalerConfirm == 0 ? 0 : by;
        ord.timeDeliver -= ord.timeDeliver == 0 ? 0 : by;
        ord.timeFinish -= ord.timeFinish == 0 ? 0 : by;
        ord.timeBuyerConfirm -= ord.timeBuyerConfirm == 0 ? 0 : by;
        ord.timeBuyerCancel -= ord.timeBuyerCancel == 0 ? 0 : by;
        o.addProperty("time_pay_confirm", ord.timePayConfirm);
        o.addProperty("day", ord.timePayConfirm == 0 ? "" : Store.day(ord.timePayConfirm));
        return o;
    }

    // ---- shop profile ----

    static Object editShop(Req r) {
        Shop s = shop(r);
        if (r.has("shop_id") && r.integer("shop_id", 0) != s.id) {
            throw r.fail("shop_not_yours");
        }
        if (r.has("name")) {
            s.name = r.str("name");
        }
        if (r.has("avatar")) {
            s.avatar = r.str("avatar");
        }
        if (r.has("background_image_url")) {
            s.cover = r.str("background_image_url");
        }
        if (r.has("minimal_money_amount")) {
            double m = r.number("minimal_money_amount", 0);
            if (m < 0) {
                throw r.fail("bad_param", "minimal_money_amount");
            }
            s.minimalMoney = Store.round(m);
        }
        if (r.params.containsKey("business_hours")) {
            s.businessHours = r.str("business_hours");
        }
        if (r.params.containsKey("description")) {
            s.description = r.str("description");
        }
        r.say("saved");
        return CatalogApi.shopInfo(r, s);
    }

    // ---- shop categories ----

    static Object category(Req r, boolean add) {
        Shop s = shop(r);
        ShopCat c;
        if (add) {
            c = new ShopCat();
            c.id = r.db.id();
            c.parentId = r.integer("parent_id", 0);
            if (c.parentId != 0) {
                ShopCat p = s.cat(c.parentId);
                if (p == null || p.parentId != 0) {
                    throw r.fail("category_not_found");
                }
            }
            c.rank = r.integer("rank", s.cats.size() + 1);
        } else {
            c = s.cat(r.needInt("category_id"));
            if (c == null) {
                throw r.fail("category_not_found");
            }
            if (r.has("rank")) {
                c.rank = r.integer("rank", c.rank);
            }
        }
        String name = add ? r.need("name") : r.str("name");
        if (!name.isEmpty()) {
            for (ShopCat x : s.cats) {
                if (x != c && x.parentId == c.parentId && x.name.equalsIgnoreCase(name)) {
                    throw r.fail("category_name_taken");
                }
            }
            c.name = name;
        }
        if (r.has("image_url")) {
            c.imageUrl = r.str("image_url");
        }
        if (add) {
            s.cats.add(c);
        }
        r.say(add ? "category_added" : "saved");
        return new JsonObject();
    }

    static Object deleteCategory(Req r) {
        Shop s = shop(r);
        ShopCat c = s.cat(r.needInt("category_id"));
        if (c == null) {
            throw r.fail("category_not_found");
        }
        List<Integer> gone = new ArrayList<>();
        for (ShopCat x : s.cats) {
            if (x == c || x.parentId == c.id) {
                gone.add(x.id);
            }
        }
        s.cats.removeIf(x -> gone.contains(x.id));
        for (Product p : r.db.products.values()) {
            if (p.shopId == s.id) {
                p.shopCats.removeAll(gone);
            }
        }
        r.say("deleted");
        return new JsonObject();
    }

    // ---- freight templates ----

    static int usedBy(Store db, Freight f) {
        int n = 0;
        for (Product p : db.products.values()) {
            n += !p.deleted && p.freightId == f.id ? 1 : 0;
        }
        return n;
    }

    /** Freight. */
    static JsonObject freight(Req r, Freight f) {
        JsonObject o = new JsonObject();
        o.addProperty("freight_id", f.id);
        o.addProperty("name", f.name);
        o.addProperty("count_used_product", usedBy(r.db, f));
        JsonArray rules = new JsonArray();
        for (Store.Rule x : f.rules) {
            JsonObject y = new JsonObject();
            y.addProperty("country_ids", x.countryIds);
            y.addProperty("weight_init", x.weightInit);
            y.addProperty("cost_init", x.costInit);
            y.addProperty("weight_continue", x.weightContinue);
            y.addProperty("cost_continue", x.costContinue);
            rules.add(y);
        }
        o.add("rule_list", rules);
        return o;
    }

    static Freight ownFreight(Req r) {
        Shop s = shop(r);
        Freight f = r.db.freights.get(r.needInt("freight_id"));
        if (f == null || f.shopId != s.id) {
            throw r.fail("freight_not_found");
        }
        return f;
    }

    static Object freights(Req r) {
        Shop s = shop(r);
        List<JsonObject> all = new ArrayList<>();
        for (Freight f : r.db.freights.values()) {
            if (f.shopId == s.id) {
                all.add(freight(r, f));
            }
        }
        return Store.all(all);
    }

    static double positive(Req r, JsonObject o, String k) {
        try {
            double v = Double.parseDouble(o.get(k).getAsString().replace(',', '.'));
            if (v < 0) {
                throw r.fail("bad_param", k);
            }
            return v;
        } catch (RuntimeException e) {
            if (e instanceof StandInBackend.ApiError) {
                throw e;
            }
            throw r.fail("bad_param", k);
        }
    }

    static Object editFreight(Req r, boolean add) {
        Shop s = shop(r);
        Freight f = add ? new Freight() : ownFreight(r);
        String name = add ? r.need("name") : r.str("name");
        if (add || r.has("rule_list")) {
            List<Store.Rule> rules = new ArrayList<>();
            List<Integer> seen = new ArrayList<>();
            JsonArray list;
            try {
                list = JsonParser.parseString(r.need("rule_list")).getAsJsonArray();
            } catch (RuntimeException e) {
                if (e instanceof StandInBackend.ApiError) {
                    throw e;
                }
                throw r.fail("bad_param", "rule_list");
            }
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                Store.Rule x = new Store.Rule();
                List<Integer> ids = Store.ids(o.has("country_ids") ? o.get("country_ids").getAsString() : "");
                if (ids.isEmpty()) {
                    throw r.fail("freight_rule_countries");
                }
                for (int id : ids) {
                    if (!r.db.countryExists(id)) {
                        throw r.fail("country_unknown");
                    }
                    if (seen.contains(id)) {
                        throw r.fail("freight_country_twice", r.db.country(id, r.lang()));
                    }
                    seen.add(id);
                }
                x.countryIds = o.get("country_ids").getAsString();
                x.weightInit = positive(r, o, "weight_init");
                x.costInit = positive(r, o, "cost_init");
                x.weightContinue = positive(r, o, "weight_continue");
                x.costContinue = positive(r, o, "cost_continue");
                if (x.weightContinue <= 0) {
                    throw r.fail("bad_param", "weight_continue");
                }
                rules.add(x);
            }
            if (rules.isEmpty()) {
                throw r.fail("freight_rule_countries");
            }
            f.rules.clear();
            f.rules.addAll(rules);
        }
        if (!name.isEmpty()) {
            f.name = name;
        }
        if (add) {
            f.id = r.db.id();
            f.shopId = s.id;
            r.db.freights.put(f.id, f);
        }
        r.say(add ? "freight_added" : "saved");
        return freight(r, f);
    }

    static Object deleteFreight(Req r) {
        Freight f = ownFreight(r);
        int used = usedBy(r.db, f);
        if (used > 0) {
            throw r.fail("freight_in_use", used);
        }
        r.db.freights.remove(f.id);
        r.say("deleted");
        return freight(r, f);
    }

    // ---- products ----

    static Product ownProduct(Req r) {
        Shop s = shop(r);
        Product p = r.db.products.get(r.needInt("product_id"));
        if (p == null || p.deleted || p.shopId != s.id) {
            throw r.fail("product_not_found");
        }
        return p;
    }

    /** ProductSalerItem. */
    static JsonObject item(Req r, Product p) {
        JsonObject o = new JsonObject();
        o.addProperty("product_id", p.id);
        o.addProperty("title", p.title);
        CatalogApi.prices(r, p, o);
        o.addProperty("image_url", Store.url(r, CatalogApi.firstImage(p)));
        o.addProperty("is_top", p.isTop);
        o.addProperty("is_on_sale", p.isOnSale);
        o.addProperty("is_on_sale_text", r.db.text(r.lang(), p.isOnSale == 1 ? "on_sale" : "off_sale"));
        return o;
    }

    /** ProductSalerDetail. */
    static JsonObject detail(Req r, Product p) {
        Store db = r.db;
        JsonObject o = item(r, p);
        o.addProperty("count_per_package", p.countPerPackage);
        o.addProperty("category_id", p.categoryId);
        o.addProperty("category_name", db.categoryName(p.categoryId, r.lang()));
        o.addProperty("category_ids_shop", db.shopCatIds(p));
        o.addProperty("category_names_shop", db.shopCatNames(p));
        // an int in the app's bean
        o.addProperty("price_shipping", (int) Math.round(p.priceShipping));
        o.addProperty("price_shipping_type", p.priceShippingType);
        o.addProperty("freight_id", p.freightId);
        Freight f = db.freights.get(p.freightId);
        o.addProperty("freight_name", f == null ? "" : f.name);
        o.addProperty("delivery_country_id", p.deliveryCountryId);
        o.addProperty("delivery_country_name", db.country(p.deliveryCountryId, r.lang()));
        o.addProperty("minimal_quantity", p.minimalQuantity);
        o.addProperty("promote_discount", p.promoteDiscount);
        o.addProperty("promote_time_begin", p.promoteBegin);
        o.addProperty("promote_time_end", p.promoteEnd);
        o.add("product_detail", CatalogApi.detailImages(r, p.detail));
        JsonArray images = new JsonArray();
        for (String i : p.images) {
            images.add(Store.url(r, i));
        }
        o.add("image_list", images);
        o.add("attribute_list", p.attributes);
        JsonArray specs = new JsonArray();
        for (Spec s : p.specs) {
            JsonObject x = new JsonObject();
            x.addProperty("image_url", Store.url(r, s.imageUrl));
            x.addProperty("name", s.name);
            x.addProperty("price", s.price);
            x.addProperty("weight", s.weight);
            x.addProperty("is_enabled", s.enabled);
            specs.add(x);
        }
        o.add("specific_list", specs);
        o.addProperty("goods_code", p.goodsCode);
        o.addProperty("title_display", p.title);
        return o;
    }

    static Object products(Req r) {
        Store db = r.db;
        Shop s = shop(r);
        String kw = r.str("keyword").toLowerCase();
        int onSale = r.integer("is_on_sale", -1);
        int cat = r.integer("category_id", 0);
        List<Product> found = new ArrayList<>();
        for (Product p : db.products.values()) {
            if (p.shopId != s.id || p.deleted || (onSale != -1 && p.isOnSale != onSale)
                    || (cat != 0 && !db.inShopCategory(p, cat))
                    || (!kw.isEmpty() && !p.title.toLowerCase().contains(kw) && !p.goodsCode.toLowerCase().contains(kw))) {
                continue;
            }
            found.add(p);
        }
        String sort = r.str("sort_key");
        found = CatalogApi.sorted(db, found, sort.isEmpty() ? "DEFAULT" : sort, "ASCEND".equals(r.str("sort_order")));
        List<JsonObject> items = new ArrayList<>();
        for (Product p : found) {
            items.add(item(r, p));
        }
        return Store.rows(items, r);
    }

    static JsonArray jsonList(Req r, String name) {
        try {
            JsonElement e = JsonParser.parseString(r.str(name));
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            throw r.fail("bad_param", name);
        }
    }

    /** Fields that add, edit and batch edit share. */
    static void common(Req r, Shop s, Product p) {
        Store db = r.db;
        if (r.has("category_id")) {
            int c = r.integer("category_id", 0);
            if (!db.categories.containsKey(c)) {
                throw r.fail("category_not_found");
            }
            p.categoryId = c;
        }
        if (r.has("category_ids_shop")) {
            List<Integer> ids = Store.ids(r.str("category_ids_shop"));
            for (int id : ids) {
                if (s.cat(id) == null) {
                    throw r.fail("category_not_found");
                }
            }
            p.shopCats.clear();
            p.shopCats.addAll(ids);
        }
        if (r.has("freight_id")) {
            int f = r.integer("freight_id", 0);
            Freight fr = db.freights.get(f);
            if (fr == null || fr.shopId != s.id) {
                throw r.fail("freight_not_found");
            }
            p.freightId = f;
            p.priceShipping = 0;
            p.priceShippingType = "";
        } else if (r.has("price_shipping")) {
            String type = r.str("price_shipping_type");
            if (!"TYPE_EVERY".equals(type) && !"TYPE_ONCE".equals(type)) {
                throw r.fail("bad_param", "price_shipping_type");
            }
            double v = r.number("price_shipping", 0);
            if (v < 0) {
                throw r.fail("bad_param", "price_shipping");
            }
            p.freightId = 0;
            p.priceShipping = Store.round(v);
            p.priceShippingType = type;
        }
        if (r.has("delivery_country_id")) {
            int c = r.integer("delivery_country_id", 0);
            if (!db.countryExists(c)) {
                throw r.fail("country_unknown");
            }
            p.deliveryCountryId = c;
        }
        if (r.has("minimal_quantity")) {
            p.minimalQuantity = Math.max(1, r.integer("minimal_quantity", 1));
        }
        if (r.has("count_per_package")) {
            int n = r.integer("count_per_package", 1);
            if (n < 1) {
                throw r.fail("bad_param", "count_per_package");
            }
            p.countPerPackage = n;
        }
        if (r.has("promote_discount")) {
            double d = r.number("promote_discount", 0);
            if (d > 0 && d < 1) {
                long b = r.integer("promote_time_begin", 0), e = r.integer("promote_time_end", 0);
                if (b == 0 || e == 0 || e <= b) {
                    throw r.fail("discount_time");
                }
                p.promoteDiscount = d;
                p.promoteBegin = b;
                p.promoteEnd = e;
            } else if (d == 0) {
                p.promoteDiscount = 0;
                p.promoteBegin = 0;
                p.promoteEnd = 0;
            } else {
                throw r.fail("bad_param", "promote_discount");
            }
        }
        if (r.has("is_top")) {
            p.isTop = r.integer("is_top", 0) == 1 ? 1 : 0;
        }
        if (r.has("is_on_sale")) {
            p.isOnSale = r.integer("is_on_sale", 0) == 1 ? 1 : 0;
        }
    }

    /** add (also the copy) and edit; an edit without a title only switches is_on_sale / is_top. */
    static Object saveProduct(Req r, boolean add) {
        Store db = r.db;
        Shop s = shop(r);
        Product p;
        if (add) {
            p = new Product();
            p.id = db.id();
            p.shopId = s.id;
            p.timeInsert = db.now;
            p.deliveryCountryId = db.users.get(s.userId).countryId;
            p.isOnSale = 0;
        } else {
            p = ownProduct(r);
            if (!r.has("title")) {
                if (r.has("is_on_sale")) {
                    p.isOnSale = r.integer("is_on_sale", 0) == 1 ? 1 : 0;
                    r.say(p.isOnSale == 1 ? "product_on_sale" : "product_off_sale_done");
                } else {
                    r.say("saved");
                }
                if (r.has("is_top")) {
                    p.isTop = r.integer("is_top", 0) == 1 ? 1 : 0;
                }
                return detail(r, p);
            }
        }
        String title = r.need("title");
        List<String> images = new ArrayList<>();
        for (String i : r.str("images").split(",")) {
            if (!i.trim().isEmpty()) {
                images.add(i.trim());
            }
        }
        if (images.isEmpty()) {
            throw r.fail("product_needs_picture");
        }
        if (add && !r.has("category_id")) {
            throw r.fail("product_needs_category");
        }
        if (add && !r.has("freight_id") && !r.has("price_shipping")) {
            throw r.fail("product_needs_freight");
        }
        JsonArray specs = jsonList(r, "specific");
        List<Spec> newSpecs = new ArrayList<>();
        for (int i = 0; i < specs.size(); i++) {
            JsonObject o = specs.get(i).getAsJsonObject();
            Spec x = new Spec();
            // specifications keep their ids by position, so cart lines still point at them
            x.id = !add && i < p.specs.size() ? p.specs.get(i).id : p.id + "-" + p.nextSpec++;
            x.name = o.has("name") ? o.get("name").getAsString().trim() : "";
            x.price = o.has("price") ? Store.round(o.get("price").getAsDouble()) : 0;
            x.weight = o.has("weight") ? o.get("weight").getAsDouble() : 0;
            x.imageUrl = o.has("image_url") ? o.get("image_url").getAsString() : "";
            x.enabled = o.has("is_enabled") ? o.get("is_enabled").getAsInt() : 1;
            if (x.name.isEmpty() || x.price <= 0 || x.weight < 0) {
                throw r.fail("product_spec_invalid", i + 1);
            }
            newSpecs.add(x);
        }
        if (newSpecs.isEmpty()) {
            throw r.fail("product_needs_spec");
        }
        JsonArray attrs = new JsonArray();
        for (JsonElement e : jsonList(r, "attribute")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("name") && !a.get("name").getAsString().trim().isEmpty()) {
                JsonObject x = new JsonObject();
                x.addProperty("name", a.get("name").getAsString().trim());
                x.addProperty("value", a.has("value") ? a.get("value").getAsString().trim() : "");
                attrs.add(x);
            }
        }
        common(r, s, p);
        p.title = title;
        p.goodsCode = r.str("goods_code");
        p.images.clear();
        p.images.addAll(images);
        p.detail = jsonList(r, "detail");
        p.attributes = attrs;
        p.specs.clear();
        p.specs.addAll(newSpecs);
        if (add) {
            db.products.put(p.id, p);
        }
        r.say(add ? (r.integer("data_is_copy", 0) == 1 ? "product_copied" : "product_added") : "saved");
        return detail(r, p);
    }

    static Object deleteProduct(Req r) {
        Product p = ownProduct(r);
        p.deleted = true;
        p.isOnSale = 0;
        r.say("deleted");
        return new JsonObject();
    }

    static Object batchEdit(Req r) {
        Shop s = shop(r);
        List<Product> list = new ArrayList<>();
        for (int id : Store.ids(r.need("product_ids"))) {
            Product p = r.db.products.get(id);
            if (p == null || p.deleted || p.shopId != s.id) {
                throw r.fail("product_not_found");
            }
            list.add(p);
        }
        for (Product p : list) {
            common(r, s, p);
        }
        r.say("batch_saved", list.size());
        return new JsonObject();
    }
}
