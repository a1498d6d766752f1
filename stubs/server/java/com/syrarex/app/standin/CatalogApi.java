package com.syrarex.app.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrarex.app.standin.StandInBackend.Req;
import com.syrarex.app.standin.Store.Product;
import com.syrarex.app.standin.Store.Shop;
import com.syrarex.app.standin.Store.Spec;
import com.syrarex.app.standin.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Buyer browsing: home blocks, categories, product and shop search, shop pages, product detail,
 * favourites, follows and recently viewed products. Also the product and shop views other areas reuse.
 */
public class CatalogApi {

    static void register(StandInBackend s) {
        s.on("/search/hotwords/get-all", CatalogApi::hotWords);
        s.on("/product/slider/get-list", CatalogApi::banners);
        s.on("/product/category/get-hot-list", r -> categories(r, true, true));
        s.on("/product/category/get-all", r -> categories(r, false, r.integer("hide_no_product", 0) == 1));
        s.on("/product/special/get-hot-list", r -> specials(r, true));
        s.on("/product/special/get-list", r -> specials(r, false));
        s.on("/product/special/get-detail", CatalogApi::specialDetail);
        s.on("/product/product/get-list", CatalogApi::productList);
        s.on("/product/product/get-detail", CatalogApi::productDetail);
        s.on("/product/product/favorate", CatalogApi::favorite);
        s.on("/shop/shop/get-list", CatalogApi::shopList);
        s.on("/shop/index/get-overall-info", CatalogApi::shopOverall);
        s.on("/shop/shop/get-detail", CatalogApi::shopDetail);
        s.on("/shop/shop/follow", CatalogApi::follow);
        s.on("/shop/category/get-list", CatalogApi::shopCategories);
        s.on("/buyer/record/get-favorate-product-list", r -> productRows(r, r.user().favorites));
        s.on("/buyer/record/get-followed-shop-list", CatalogApi::followedShops);
        s.on("/buyer/record/get-recent-visit-product-list", CatalogApi::recent);
        s.on("/buyer/record/delete-recent-visit-products", CatalogApi::deleteRecent);
    }

    // ---- views shared with the other areas ----

    /** On sale and not deleted: what buyers can find. */
    static boolean visible(Store db, Product p) {
        return p != null && !p.deleted && p.isOnSale == 1 && db.shops.containsKey(p.shopId);
    }

    static List<Spec> enabled(Product p) {
        List<Spec> out = new ArrayList<>();
        for (Spec s : p.specs) {
            if (s.enabled == 1) {
                out.add(s);
            }
        }
        return out.isEmpty() ? p.specs : out;
    }

    /** Lowest current box price: what price sorts and filters use. */
    static double minPrice(Store db, Product p) {
        double min = Double.MAX_VALUE;
        for (Spec s : enabled(p)) {
            min = Math.min(min, s.price * p.factor(db.now));
        }
        return min == Double.MAX_VALUE ? 0 : min;
    }

    static String range(double lo, double hi, boolean money, String unit) {
        String a = money ? Store.money(lo) : String.format(java.util.Locale.US, "%.2f%s", lo, unit);
        if (Math.abs(hi - lo) < 0.005) {
            return a;
        }
        return a + " - " + (money ? Store.money(hi) : String.format(java.util.Locale.US, "%.2f%s", hi, unit));
    }

    /** The price, discount and weight texts that all product shapes share. */
    static void prices(Req r, Product p, JsonObject o) {
        double f = p.factor(r.db.now);
        double lo = Double.MAX_VALUE, hi = 0, wlo = Double.MAX_VALUE, whi = 0;
        for (Spec s : enabled(p)) {
            lo = Math.min(lo, s.price);
            hi = Math.max(hi, s.price);
            wlo = Math.min(wlo, s.weight);
            whi = Math.max(whi, s.weight);
        }
        if (lo == Double.MAX_VALUE) {
            lo = hi = wlo = whi = 0;
        }
        int n = Math.max(1, p.countPerPackage);
        o.addProperty("price_current_text", range(lo * f, hi * f, true, ""));
        o.addProperty("price_origin_text", range(lo, hi, true, ""));
        o.addProperty("discount_text", f < 1 ? "-" + Math.round((1 - f) * 100) + "%" : "");
        o.addProperty("single_price_current_range", range(lo * f / n, hi * f / n, true, ""));
        o.addProperty("single_price_origin_range", range(lo / n, hi / n, true, ""));
        o.addProperty("single_weight_range", range(wlo / n, whi / n, false, "kg"));
        o.addProperty("saled_count_text", r.db.text(r.lang(), "saled_count", p.saled));
    }

    static String firstImage(Product p) {
        return p.images.isEmpty() ? "" : p.images.get(0);
    }

    static int[] imageSize(Store db, String path) {
        int[] wh = db.sizes.get(path);
        if (wh == null && path.contains("/standin/img/")) {
            wh = Extras.seedSize(path);
        }
        return wh == null ? new int[]{0, 0} : wh;
    }

    /** ProductBuyerItem. */
    static JsonObject productItem(Req r, Product p) {
        Store db = r.db;
        Shop shop = db.shops.get(p.shopId);
        User owner = shop == null ? null : db.users.get(shop.userId);
        JsonObject o = new JsonObject();
        o.addProperty("product_id", p.id);
        o.addProperty("title", p.title);
        prices(r, p, o);
        String img = firstImage(p);
        o.addProperty("image_url", Store.url(r, img));
        int[] wh = imageSize(db, img);
        o.addProperty("image_width", wh[0]);
        o.addProperty("image_height", wh[1]);
        o.addProperty("is_top", p.isTop);
        o.addProperty("saler_country_icon_url", owner == null ? "" : Store.url(r, db.countryIcon(owner.countryId)));
        o.addProperty("saler_country", owner == null ? "" : db.country(owner.countryId, r.lang()));
        o.addProperty("saler_shop_id", p.shopId);
        o.addProperty("saler_shop_name", shop == null ? "" : shop.name);
        return o;
    }

    static int countProducts(Store db, Shop s, boolean all) {
        int n = 0;
        for (Product p : db.products.values()) {
            if (p.shopId == s.id && !p.deleted && (all || p.isOnSale == 1)) {
                n++;
            }
        }
        return n;
    }

    /** Names of the top-level platform categories the shop sells in. */
    static String mainCategory(Req r, Shop s) {
        List<String> names = new ArrayList<>();
        for (Product p : r.db.products.values()) {
            if (p.shopId == s.id && !p.deleted) {
                JsonObject top = r.db.topCategory(p.categoryId);
                if (top != null) {
                    String n = r.db.local(top.get("name"), r.lang()).getAsString();
                    if (!names.contains(n)) {
                        names.add(n);
                    }
                }
            }
        }
        return String.join(", ", names);
    }

    /** ShopBaseInfoBean. */
    static JsonObject shopInfo(Req r, Shop s) {
        Store db = r.db;
        User owner = db.users.get(s.userId);
        User me = r.userOrNull();
        JsonObject o = new JsonObject();
        o.addProperty("shop_id", s.id);
        o.addProperty("user_id", s.userId);
        o.addProperty("avatar", Store.url(r, s.avatar));
        o.addProperty("name", s.name);
        o.addProperty("is_followed", me != null && me.followed.contains(s.id));
        o.addProperty("minimal_money_text", Store.money(s.minimalMoney));
        o.addProperty("total_product", countProducts(db, s, false));
        o.addProperty("main_category", mainCategory(r, s));
        o.addProperty("business_hours", s.businessHours);
        o.addProperty("description", s.description);
        o.addProperty("background_image_url", Store.url(r, s.cover));
        o.addProperty("country", owner == null ? "" : db.country(owner.countryId, r.lang()));
        o.addProperty("country_icon_url", owner == null ? "" : Store.url(r, db.countryIcon(owner.countryId)));
        return o;
    }

    /** ShopInfoWithProductList: the shop and a strip of its products. */
    static JsonObject shopWithProducts(Req r, Shop s, int excludeProduct) {
        JsonObject o = shopInfo(r, s);
        JsonArray a = new JsonArray();
        for (Product p : sorted(r.db, shopProducts(r.db, s.id), "DEFAULT", false)) {
            if (p.id != excludeProduct && a.size() < 10) {
                a.add(productItem(r, p));
            }
        }
        o.add("product_list", a);
        return o;
    }

    static List<Product> shopProducts(Store db, int shopId) {
        List<Product> out = new ArrayList<>();
        for (Product p : db.products.values()) {
            if (p.shopId == shopId && visible(db, p)) {
                out.add(p);
            }
        }
        return out;
    }

    static JsonObject contactInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("mobile_phone", u.mobilePhone);
        o.addProperty("email", u.email);
        return o;
    }

    // ---- home, categories, specials ----

    static Object hotWords(Req r) {
        JsonObject seed = r.db.seed.getAsJsonObject("hot_words");
        JsonObject o = new JsonObject();
        o.add("people_search_product", topWords(r.db.productWords, seed.getAsJsonArray("people_search_product")));
        o.add("people_search_saler", topWords(r.db.shopWords, seed.getAsJsonArray("people_search_saler")));
        o.add("search_recommend", seed.get("search_recommend"));
        return o;
    }

    /** The words people searched most, then the seed's words, ten at most. */
    static JsonArray topWords(Map<String, Integer> counts, JsonArray seed) {
        List<Map.Entry<String, Integer>> e = new ArrayList<>(counts.entrySet());
        e.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (Map.Entry<String, Integer> x : e) {
            if (out.size() < 10 && !seen.contains(x.getKey().toLowerCase())) {
                seen.add(x.getKey().toLowerCase());
                out.add(x.getKey());
            }
        }
        for (JsonElement w : seed) {
            if (out.size() < 10 && !seen.contains(w.getAsString().toLowerCase())) {
                seen.add(w.getAsString().toLowerCase());
                out.add(w);
            }
        }
        return out;
    }

    static Object banners(Req r) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : r.db.seed.getAsJsonArray("banners")) {
            rows.add(Beans.banner(r, e.getAsJsonObject()));
        }
        return Beans.bannerList(rows);
    }

    /** CategoryBean: the platform tree (key, name, image_url, parent, list). */
    static Object categories(Req r, boolean hotOnly, boolean hideEmpty) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : r.db.seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (hotOnly && !(c.has("hot") && c.get("hot").getAsBoolean())) {
                continue;
            }
            JsonObject o = category(r, c, "0", hideEmpty);
            if (o != null) {
                rows.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        o.addProperty("total", rows.size());
        return o;
    }

    static JsonObject category(Req r, JsonObject c, String parent, boolean hideEmpty) {
        String key = c.get("id").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("name", r.db.local(c.get("name"), r.lang()).getAsString());
        o.addProperty("image_url", Store.url(r, c.has("image") ? c.get("image").getAsString() : ""));
        o.addProperty("parent", parent);
        if (c.has("children")) {
            JsonArray list = new JsonArray();
            for (JsonElement ch : c.getAsJsonArray("children")) {
                JsonObject x = category(r, ch.getAsJsonObject(), key, hideEmpty);
                if (x != null) {
                    list.add(x);
                }
            }
            o.add("list", list);
            if (hideEmpty && list.size() == 0) {
                return null;
            }
        } else if (hideEmpty && countInCategory(r.db, c.get("id").getAsInt()) == 0) {
            return null;
        }
        return o;
    }

    static int countInCategory(Store db, int categoryId) {
        int n = 0;
        for (Product p : db.products.values()) {
            if (visible(db, p) && db.inCategory(p.categoryId, categoryId)) {
                n++;
            }
        }
        return n;
    }

    static JsonObject special(Req r, JsonObject sp, int products) {
        JsonObject o = new JsonObject();
        o.addProperty("special_id", sp.get("id").getAsInt());
        o.addProperty("title", r.db.local(sp.get("title"), r.lang()).getAsString());
        o.addProperty("description", r.db.local(sp.get("description"), r.lang()).getAsString());
        o.addProperty("image_url_icon", Store.url(r, sp.get("icon").getAsString()));
        o.addProperty("image_url_cover", Store.url(r, sp.get("cover").getAsString()));
        List<Product> list = specialProducts(r.db, sp);
        o.addProperty("product_count", list.size());
        JsonArray a = new JsonArray();
        for (Product p : list) {
            if (a.size() < products) {
                a.add(productItem(r, p));
            }
        }
        o.add("product_list", a);
        return o;
    }

    static List<Product> specialProducts(Store db, JsonObject sp) {
        List<Product> out = new ArrayList<>();
        for (JsonElement id : sp.getAsJsonArray("product_ids")) {
            Product p = db.products.get(id.getAsInt());
            if (visible(db, p)) {
                out.add(p);
            }
        }
        return out;
    }

    static Object specials(Req r, boolean hot) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : r.db.seed.getAsJsonArray("specials")) {
            JsonObject sp = e.getAsJsonObject();
            if (!hot || (sp.has("hot") && sp.get("hot").getAsBoolean())) {
                all.add(special(r, sp, 8));
            }
        }
        JsonObject o = new JsonObject();
        JsonArray rows = new JsonArray();
        for (JsonObject x : hot ? all : Store.page(all, r)) {
            rows.add(x);
        }
        o.add("rows", rows);
        o.addProperty("toal", all.size());
        return o;
    }

    static JsonObject findSpecial(Req r, int id) {
        for (JsonElement e : r.db.seed.getAsJsonArray("specials")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw r.fail("special_not_found");
    }

    static Object specialDetail(Req r) {
        return special(r, findSpecial(r, r.needInt("special_id")), 8);
    }

    // ---- products ----

    static boolean matches(Req r, Product p, String kw) {
        if (kw.isEmpty()) {
            return true;
        }
        String k = kw.toLowerCase();
        Shop s = r.db.shops.get(p.shopId);
        if (p.title.toLowerCase().contains(k) || p.goodsCode.toLowerCase().contains(k)
                || (s != null && s.name.toLowerCase().contains(k))) {
            return true;
        }
        for (JsonObject c : r.db.categoryPath(p.categoryId)) {
            for (Map.Entry<String, JsonElement> n : c.get("name").getAsJsonObject().entrySet()) {
                if (n.getValue().getAsString().toLowerCase().contains(k)) {
                    return true;
                }
            }
        }
        return false;
    }

    static List<Product> sorted(Store db, List<Product> list, String key, boolean asc) {
        Comparator<Product> c;
        switch (key) {
            case "PRICE":
                // by the piece price the product cards show (and the price filter uses)
                c = Comparator.comparingDouble(p -> minPrice(db, p) / Math.max(1, p.countPerPackage));
                break;
            case "DISCOUNT":
                c = Comparator.comparingDouble(p -> p.factor(db.now));
                break;
            case "NEW":
                c = Comparator.comparingInt(p -> p.timeInsert);
                break;
            case "SALED_COUNT":
                c = Comparator.comparingInt(p -> p.saled);
                break;
            case "TOP":
                c = Comparator.comparingInt(p -> p.isTop);
                break;
            default:
                // whatever the order asked: pinned first, then best sellers, then newest
                List<Product> out = new ArrayList<>(list);
                out.sort(Comparator.<Product>comparingInt(p -> p.isTop).thenComparingInt(p -> p.saled)
                        .thenComparingInt(p -> p.id).reversed());
                return out;
        }
        List<Product> out = new ArrayList<>(list);
        out.sort(c.thenComparingInt(p -> p.id));
        if (!asc) {
            Collections.reverse(out);
        }
        return out;
    }

    static Object productList(Req r) {
        Store db = r.db;
        String kw = r.str("keyword");
        int shopId = r.integer("shop_id", 0);
        int specialId = r.integer("special_id", 0);
        String cat = r.str("category_id");
        List<Integer> countries = Store.ids("null".equals(r.str("country_ids")) ? "" : r.str("country_ids"));
        double min = r.number("price_min", 0), max = r.number("price_max", 0);
        String filter = r.str("filter_key");
        List<Product> special = specialId == 0 ? null : specialProducts(db, findSpecial(r, specialId));
        List<Product> found = new ArrayList<>();
        for (Product p : db.products.values()) {
            if (!visible(db, p) || (shopId != 0 && p.shopId != shopId) || (special != null && !special.contains(p))
                    || !matches(r, p, kw)) {
                continue;
            }
            if (!cat.isEmpty() && !cat.equals("0")) {
                int c = r.integer("category_id", 0);
                boolean inShopCat = shopId != 0 && db.inShopCategory(p, c);
                if (!inShopCat && !db.inCategory(p.categoryId, c)) {
                    continue;
                }
            }
            if (!countries.isEmpty() && !countries.contains(p.deliveryCountryId)) {
                continue;
            }
            double piece = minPrice(db, p) / Math.max(1, p.countPerPackage);
            if ((min > 0 && piece < min) || (max > 0 && piece > max)) {
                continue;
            }
            if ("HOT".equals(filter) && p.saled == 0) {
                continue;
            }
            if ("NEW".equals(filter) && db.now - p.timeInsert > 30 * 86400) {
                continue;
            }
            if ("PEOPLE_BUY".equals(filter) && p.saled == 0) {
                continue;
            }
            found.add(p);
        }
        String sort = r.str("sort_key");
        boolean asc = "ASCEND".equals(r.str("sort_order"));
        if (sort.isEmpty() || "DEFAULT".equals(sort)) {
            if ("HOT".equals(filter)) {
                found = sorted(db, found, "SALED_COUNT", false);
            } else if ("NEW".equals(filter)) {
                found = sorted(db, found, "NEW", false);
            } else {
                found = sorted(db, found, "DEFAULT", asc);
            }
        } else {
            found = sorted(db, found, sort, asc);
        }
        if (!kw.isEmpty() && r.integer("offset", 0) == 0) {
            db.productWords.merge(kw, 1, Integer::sum);
        }
        List<JsonObject> items = new ArrayList<>();
        for (Product p : found) {
            items.add(productItem(r, p));
        }
        return Store.rows(items, r);
    }

    static Object productDetail(Req r) {
        Store db = r.db;
        Product p = db.products.get(r.needInt("product_id"));
        User me = r.userOrNull();
        Shop shop = p == null ? null : db.shops.get(p.shopId);
        boolean own = me != null && shop != null && shop.userId == me.id;
        if (p == null || p.deleted || shop == null) {
            throw r.fail("product_not_found");
        }
        if (!own && p.isOnSale != 1) {
            throw r.fail("product_off_sale");
        }
        if (!own) {
            p.visits++;
            db.visit(shop);
            if (me != null) {
                me.recent.remove(p.id);
                me.recent.put(p.id, db.now);
            }
        }
        User owner = db.users.get(shop.userId);
        JsonObject o = new JsonObject();
        o.addProperty("category_id", p.categoryId);
        o.addProperty("category_name", db.categoryName(p.categoryId, r.lang()));
        o.addProperty("category_ids_shop", db.shopCatIds(p));
        o.addProperty("category_names_shop", db.shopCatNames(p));
        o.addProperty("product_id", p.id);
        o.addProperty("title", p.title);
        o.addProperty("title_display", p.title);
        prices(r, p, o);
        o.addProperty("is_top", p.isTop);
        o.addProperty("is_favorated", me != null && me.favorites.contains(p.id));
        o.addProperty("delivery_area", db.country(p.deliveryCountryId, r.lang()));
        String img = firstImage(p);
        o.addProperty("image_url", Store.url(r, img));
        int[] wh = imageSize(db, img);
        o.addProperty("image_width", wh[0]);
        o.addProperty("image_height", wh[1]);
        JsonArray images = new JsonArray();
        for (String i : p.images) {
            images.add(Store.url(r, i));
        }
        o.add("image_list", images);
        o.addProperty("saler_country_icon_url", Store.url(r, db.countryIcon(owner.countryId)));
        o.addProperty("saler_country", db.country(owner.countryId, r.lang()));
        o.addProperty("saler_shop_id", shop.id);
        o.addProperty("saler_shop_name", shop.name);
        boolean active = p.factor(db.now) < 1;
        o.addProperty("promote_time_begin", active ? p.promoteBegin : 0);
        o.addProperty("promote_time_end", active ? p.promoteEnd : 0);
        o.addProperty("promote_discount", active ? p.promoteDiscount : 0);
        o.add("attribute_list", p.attributes);
        o.add("product_detail", detailImages(r, p.detail));
        o.add("shop_detail", shopWithProducts(r, shop, p.id));
        JsonArray specs = new JsonArray();
        double f = p.factor(db.now);
        for (Spec s : p.specs) {
            JsonObject x = new JsonObject();
            x.addProperty("specific_id", s.id);
            x.addProperty("image_url", Store.url(r, s.imageUrl));
            x.addProperty("name", s.name);
            x.addProperty("price", s.price);
            x.addProperty("weight", s.weight);
            x.addProperty("price_current", Store.round(s.price * f));
            x.addProperty("discount_real", f);
            x.addProperty("price_current_text", Store.money(s.price * f));
            x.addProperty("price_origin_text", Store.money(s.price));
            x.addProperty("weight_text", String.format(java.util.Locale.US, "%.2fkg", s.weight));
            x.addProperty("is_enabled", s.enabled);
            specs.add(x);
        }
        o.add("specific_list", specs);
        o.addProperty("count_per_package", p.countPerPackage);
        o.addProperty("minimal_quantity", p.minimalQuantity);
        return o;
    }

    /** The description blocks with absolute picture URLs. */
    static JsonArray detailImages(Req r, JsonArray detail) {
        JsonArray out = new JsonArray();
        for (JsonElement e : detail) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            if (b.has("type") && "image".equals(b.get("type").getAsString()) && b.has("content")) {
                String path = b.get("content").getAsString();
                b.addProperty("content", Store.url(r, path));
                if (!b.has("image_width") || b.get("image_width").getAsInt() == 0) {
                    int[] wh = imageSize(r.db, path);
                    b.addProperty("image_width", wh[0]);
                    b.addProperty("image_height", wh[1]);
                }
            }
            out.add(b);
        }
        return out;
    }

    static Object favorite(Req r) {
        User u = r.user();
        Product p = r.db.products.get(r.needInt("product_id"));
        if (p == null || p.deleted) {
            throw r.fail("product_not_found");
        }
        JsonObject o = new JsonObject();
        if (u.favorites.remove(p.id)) {
            r.say("favorite_removed");
            o.addProperty("is_favorated", false);
        } else {
            u.favorites.add(p.id);
            r.say("favorite_added");
            o.addProperty("is_favorated", true);
        }
        return o;
    }

    static Object productRows(Req r, java.util.Collection<Integer> ids) {
        List<JsonObject> items = new ArrayList<>();
        List<Integer> order = new ArrayList<>(ids);
        Collections.reverse(order);
        for (int id : order) {
            Product p = r.db.products.get(id);
            if (p != null && !p.deleted) {
                items.add(productItem(r, p));
            }
        }
        return Store.rows(items, r);
    }

    static Object recent(Req r) {
        return productRows(r, r.user().recent.keySet());
    }

    static Object deleteRecent(Req r) {
        User u = r.user();
        if (r.integer("delete_all", 0) == 1) {
            u.recent.clear();
        } else {
            List<Integer> ids = Store.ids(r.need("product_ids"));
            for (int id : ids) {
                u.recent.remove(id);
            }
        }
        r.say("deleted");
        return productRows(r, u.recent.keySet());
    }

    // ---- shops ----

    static Shop shop(Req r) {
        Shop s = r.db.shops.get(r.needInt("shop_id"));
        if (s == null) {
            throw r.fail("shop_not_found");
        }
        return s;
    }

    static Object shopList(Req r) {
        Store db = r.db;
        String kw = r.str("keyword");
        String cat = r.str("category_id");
        List<Integer> countries = Store.ids(r.str("country_ids"));
        List<Shop> found = new ArrayList<>();
        for (Shop s : db.shops.values()) {
            User owner = db.users.get(s.userId);
            if (countProducts(db, s, false) == 0) {
                continue;
            }
            if (!kw.isEmpty() && !s.name.toLowerCase().contains(kw.toLowerCase())
                    && !owner.companyName.toLowerCase().contains(kw.toLowerCase())
                    && !mainCategory(r, s).toLowerCase().contains(kw.toLowerCase())) {
                continue;
            }
            if (!countries.isEmpty() && !countries.contains(owner.countryId)) {
                continue;
            }
            if (!cat.isEmpty() && !cat.equals("0")) {
                boolean in = false;
                for (Product p : shopProducts(db, s.id)) {
                    in |= db.inCategory(p.categoryId, r.integer("category_id", 0));
                }
                if (!in) {
                    continue;
                }
            }
            found.add(s);
        }
        boolean asc = "ASCEND".equals(r.str("sort_order"));
        Comparator<Shop> c;
        switch (r.str("sort_key")) {
            case "MINIMAL_MONEY_AMOUNT":
                c = Comparator.comparingDouble(s -> s.minimalMoney);
                break;
            case "TOTAL_PRODUCT":
                c = Comparator.comparingInt(s -> countProducts(db, s, false));
                break;
            default:
                c = Comparator.comparingInt(s -> s.followers(db));
                asc = false;
        }
        found.sort(c.thenComparingInt(s -> -s.id));
        if (!asc) {
            Collections.reverse(found);
        }
        if (!kw.isEmpty() && r.integer("offset", 0) == 0) {
            db.shopWords.merge(kw, 1, Integer::sum);
        }
        List<JsonObject> items = new ArrayList<>();
        for (Shop s : found) {
            items.add(shopWithProducts(r, s, 0));
        }
        return Store.rows(items, r);
    }

    static Object shopOverall(Req r) {
        Shop s = shop(r);
        User me = r.userOrNull();
        if (me == null || me.id != s.userId) {
            r.db.visit(s);
        }
        User owner = r.db.users.get(s.userId);
        JsonObject o = new JsonObject();
        o.add("user_info", Beans.user(r, owner, false));
        o.add("shop_info", shopInfo(r, s));
        o.add("filter_list", pairs(r, "HOT", "filter_hot", "NEW", "filter_new", "ALL", "filter_all"));
        o.add("sort_list", pairs(r, "DEFAULT", "sort_default", "PRICE", "sort_price", "DISCOUNT", "sort_discount"));
        o.add("contact_info", contactInfo(owner));
        return o;
    }

    static JsonArray pairs(Req r, String... kv) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < kv.length; i += 2) {
            JsonObject o = new JsonObject();
            o.addProperty("key", kv[i]);
            o.addProperty("name", r.db.text(r.lang(), kv[i + 1]));
            a.add(o);
        }
        return a;
    }

    static Object shopDetail(Req r) {
        Shop s = shop(r);
        User owner = r.db.users.get(s.userId);
        JsonObject o = new JsonObject();
        o.add("shop_info", shopInfo(r, s));
        o.add("company_info", companyInfo(r, owner));
        o.add("company_address", companyAddress(owner));
        o.add("contact_info", contactInfo(owner));
        return o;
    }

    /** CompanyInfo. */
    static JsonObject companyInfo(Req r, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("email", u.email);
        o.addProperty("company_name", u.companyName);
        o.addProperty("company_telephone", u.companyTelephone);
        o.addProperty("mobile_phone", u.mobilePhone);
        o.addProperty("company_fax", u.companyFax);
        o.addProperty("company_website", u.companyWebsite);
        o.addProperty("country_id", u.countryId);
        o.addProperty("country_name", r.db.country(u.countryId, r.lang()));
        o.addProperty("eu_duty_paragraph", u.euDuty);
        return o;
    }

    /** CompanyAddressBean. */
    static JsonObject companyAddress(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("location_street_name", u.street);
        o.addProperty("location_street_number", u.streetNo);
        o.addProperty("location_addition_address", u.addition);
        o.addProperty("location_city", u.city);
        o.addProperty("location_state", u.state);
        o.addProperty("location_zip_code", u.zip);
        return o;
    }

    static Object follow(Req r) {
        User u = r.user();
        Shop s = shop(r);
        JsonObject o = new JsonObject();
        if (u.followed.remove(s.id)) {
            r.say("follow_removed");
            o.addProperty("is_followed", false);
        } else {
            if (s.userId == u.id) {
                throw r.fail("follow_own_shop");
            }
            u.followed.add(s.id);
            r.say("follow_added");
            o.addProperty("is_followed", true);
        }
        return o;
    }

    static Object followedShops(Req r) {
        User u = r.user();
        List<Integer> ids = new ArrayList<>(u.followed);
        Collections.reverse(ids);
        List<JsonObject> items = new ArrayList<>();
        for (int id : ids) {
            Shop s = r.db.shops.get(id);
            if (s != null) {
                items.add(shopWithProducts(r, s, 0));
            }
        }
        return Store.rows(items, r);
    }

    /** ShopCategoryBean: the shop's two-level categories with their product counts. */
    static Object shopCategories(Req r) {
        Store db = r.db;
        int shopId = r.integer("shop_id", 0);
        User me = r.userOrNull();
        if (shopId == 0 && me != null) {
            shopId = me.shopId;
        }
        Shop s = db.shops.get(shopId);
        if (s == null) {
            throw r.fail("shop_not_found");
        }
        boolean own = me != null && me.id == s.userId;
        JsonArray rows = new JsonArray();
        List<Store.ShopCat> cats = new ArrayList<>(s.cats);
        cats.sort(Comparator.comparingInt((Store.ShopCat c) -> c.rank).thenComparingInt(c -> c.id));
        for (Store.ShopCat c : cats) {
            if (c.parentId == 0) {
                JsonObject o = shopCat(db, s, c, own);
                JsonArray list = new JsonArray();
                for (Store.ShopCat ch : cats) {
                    if (ch.parentId == c.id) {
                        JsonObject x = shopCat(db, s, ch, own);
                        x.add("list", new JsonArray());
                        list.add(x);
                    }
                }
                o.add("list", list);
                rows.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", rows.size());
        o.add("rows", rows);
        return o;
    }

    static JsonObject shopCat(Store db, Shop s, Store.ShopCat c, boolean own) {
        int n = 0;
        for (Product p : db.products.values()) {
            if (p.shopId == s.id && !p.deleted && (own || p.isOnSale == 1) && db.inShopCategory(p, c.id)) {
                n++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("key", String.valueOf(c.id));
        o.addProperty("name", c.name);
        o.addProperty("image_url", c.imageUrl);
        o.addProperty("product_count", String.valueOf(n));
        o.addProperty("is_important", false);
        o.addProperty("parent", String.valueOf(c.parentId));
        return o;
    }
}
