package com.syrarex.app.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrarex.app.standin.Store.Product;
import com.syrarex.app.standin.Store.Shop;
import com.syrarex.app.standin.Store.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills the Store from seed.json: the platform categories, the seller accounts with their shops,
 * shop categories, freight templates and products; specials refer to products by goods code.
 */
final class Seeder {

    private Seeder() {
    }

    static String img(String name) {
        return name.isEmpty() || name.startsWith("/") || name.startsWith("http") ? name : "/standin/img/" + name + ".png";
    }

    static String str(JsonObject o, String k, String def) {
        return o.has(k) ? o.get(k).getAsString() : def;
    }

    static int num(JsonObject o, String k, int def) {
        return o.has(k) ? o.get(k).getAsInt() : def;
    }

    static double dbl(JsonObject o, String k, double def) {
        return o.has(k) ? o.get(k).getAsDouble() : def;
    }

    static void load(Store db, JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            index(db, e.getAsJsonObject(), 0);
        }
        for (JsonElement c : seed.getAsJsonArray("countries")) {
            JsonObject o = c.getAsJsonObject();
            o.addProperty("icon_url", img(o.get("icon_url").getAsString()));
        }
        Map<String, Integer> byCode = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            User u = new User();
            u.id = db.id();
            u.email = s.get("email").getAsString().toLowerCase();
            u.password = s.get("password").getAsString();
            u.firstName = str(s, "firstname", "");
            u.lastName = str(s, "lastname", "");
            u.companyName = str(s, "company_name", "");
            u.countryId = num(s, "country_id", 0);
            u.euDuty = str(s, "eu_duty_paragraph", "");
            u.companyTelephone = str(s, "company_telephone", "");
            u.mobilePhone = str(s, "mobile_phone", "");
            u.companyFax = str(s, "company_fax", "");
            u.companyWebsite = str(s, "company_website", "");
            u.state = str(s, "location_state", "");
            u.zip = str(s, "location_zip_code", "");
            u.city = str(s, "location_city", "");
            u.street = str(s, "location_street_name", "");
            u.streetNo = str(s, "location_street_number", "");
            u.addition = str(s, "location_addition_address", "");
            u.avatar = img(str(s, "avatar", ""));
            u.inviteCode = str(s, "invite_code", db.newInviteCode());
            u.licenceStatus = num(s, "licence_status", 0);
            u.licenceImageUrl = img(str(s, "licence_image", ""));
            u.balance = dbl(s, "balance", 0);
            u.timeInsert = db.now - 86400 * 200;
            db.users.put(u.id, u);
            if (s.has("shop")) {
                shop(db, u, s.getAsJsonObject("shop"), byCode);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("specials")) {
            JsonObject sp = e.getAsJsonObject();
            JsonArray ids = new JsonArray();
            for (JsonElement code : sp.getAsJsonArray("products")) {
                Integer id = byCode.get(code.getAsString());
                if (id != null) {
                    ids.add(id);
                }
            }
            sp.add("product_ids", ids);
            sp.addProperty("icon", img(sp.get("icon").getAsString()));
            sp.addProperty("cover", img(sp.get("cover").getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            b.addProperty("image", img(b.get("image").getAsString()));
            String t = b.get("target").getAsString();
            // targets may name a product by goods code or a shop by its owner's e-mail
            if (byCode.containsKey(t)) {
                b.addProperty("target", String.valueOf(byCode.get(t)));
            } else if (t.contains("@") && db.userByEmail(t) != null) {
                b.addProperty("target", String.valueOf(db.userByEmail(t).shopId));
            }
        }
        JsonObject sys = seed.getAsJsonObject("system");
        JsonArray covers = new JsonArray();
        for (JsonElement c : sys.getAsJsonArray("shop_recommend_cover")) {
            covers.add(img(c.getAsString()));
        }
        sys.add("shop_recommend_cover", covers);
        for (JsonElement c : sys.getAsJsonArray("shipping_company")) {
            JsonObject o = c.getAsJsonObject();
            o.addProperty("icon", img(o.get("icon").getAsString()));
        }
    }

    static void index(Store db, JsonObject c, int parent) {
        int id = c.get("id").getAsInt();
        db.categories.put(id, c);
        db.categoryParent.put(id, parent);
        if (c.has("image")) {
            c.addProperty("image", img(c.get("image").getAsString()));
        }
        if (c.has("children")) {
            for (JsonElement ch : c.getAsJsonArray("children")) {
                index(db, ch.getAsJsonObject(), id);
            }
        }
    }

    static void shop(Store db, User u, JsonObject s, Map<String, Integer> byCode) {
        Shop shop = new Shop();
        shop.id = db.id();
        shop.userId = u.id;
        shop.timeInsert = u.timeInsert;
        shop.name = s.get("name").getAsString();
        shop.avatar = img(str(s, "avatar", ""));
        shop.cover = img(str(s, "cover", ""));
        shop.businessHours = str(s, "business_hours", "");
        shop.description = str(s, "description", "");
        shop.minimalMoney = dbl(s, "minimal_money", 0);
        db.shops.put(shop.id, shop);
        u.shopId = shop.id;
        Map<String, Integer> cats = new HashMap<>();
        int rank = 0;
        for (JsonElement e : s.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            Store.ShopCat top = new Store.ShopCat();
            top.id = db.id();
            top.name = c.get("name").getAsString();
            top.rank = ++rank;
            shop.cats.add(top);
            cats.put(top.name, top.id);
            for (JsonElement n : c.getAsJsonArray("children")) {
                Store.ShopCat ch = new Store.ShopCat();
                ch.id = db.id();
                ch.parentId = top.id;
                ch.name = n.getAsString();
                ch.rank = ++rank;
                shop.cats.add(ch);
                cats.put(ch.name, ch.id);
            }
        }
        Map<String, Integer> freights = new HashMap<>();
        for (JsonElement e : s.getAsJsonArray("freights")) {
            JsonObject f = e.getAsJsonObject();
            Store.Freight fr = new Store.Freight();
            fr.id = db.id();
            fr.shopId = shop.id;
            fr.name = f.get("name").getAsString();
            for (JsonElement re : f.getAsJsonArray("rules")) {
                JsonObject ro = re.getAsJsonObject();
                Store.Rule rule = new Store.Rule();
                rule.countryIds = ro.get("country_ids").getAsString();
                rule.weightInit = ro.get("weight_init").getAsDouble();
                rule.costInit = ro.get("cost_init").getAsDouble();
                rule.weightContinue = ro.get("weight_continue").getAsDouble();
                rule.costContinue = ro.get("cost_continue").getAsDouble();
                fr.rules.add(rule);
            }
            db.freights.put(fr.id, fr);
            freights.put(fr.name, fr.id);
        }
        for (JsonElement e : s.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            Product p = new Product();
            p.id = db.id();
            p.shopId = shop.id;
            p.title = o.get("title").getAsString();
            p.goodsCode = str(o, "goods_code", "");
            p.categoryId = o.get("category_id").getAsInt();
            for (JsonElement c : o.getAsJsonArray("shop_categories")) {
                Integer id = cats.get(c.getAsString());
                if (id != null) {
                    p.shopCats.add(id);
                }
            }
            for (JsonElement i : o.getAsJsonArray("images")) {
                p.images.add(img(i.getAsString()));
            }
            p.countPerPackage = num(o, "count_per_package", 1);
            p.minimalQuantity = num(o, "minimal_quantity", 1);
            p.deliveryCountryId = num(o, "delivery_country_id", u.countryId);
            if (o.has("freight")) {
                p.freightId = freights.get(o.get("freight").getAsString());
            } else {
                p.priceShipping = dbl(o, "price_shipping", 0);
                p.priceShippingType = str(o, "price_shipping_type", "TYPE_ONCE");
            }
            p.attributes = o.has("attributes") ? o.getAsJsonArray("attributes") : new JsonArray();
            for (JsonElement se : o.getAsJsonArray("specs")) {
                JsonObject so = se.getAsJsonObject();
                Store.Spec sp = new Store.Spec();
                sp.id = p.id + "-" + p.nextSpec++;
                sp.name = so.get("name").getAsString();
                sp.price = so.get("price").getAsDouble();
                sp.weight = so.get("weight").getAsDouble();
                sp.imageUrl = img(str(so, "image", ""));
                p.specs.add(sp);
            }
            JsonArray detail = new JsonArray();
            if (o.has("detail")) {
                for (JsonElement d : o.getAsJsonArray("detail")) {
                    JsonObject b = d.getAsJsonObject();
                    if ("image".equals(b.get("type").getAsString())) {
                        b.addProperty("content", img(b.get("content").getAsString()));
                    }
                    detail.add(b);
                }
            }
            p.detail = detail;
            p.promoteDiscount = dbl(o, "promote_discount", 0);
            if (p.promoteDiscount > 0) {
                p.promoteBegin = db.now - 86400;
                p.promoteEnd = db.now + 86400L * num(o, "promote_days", 30);
            }
            p.isTop = num(o, "is_top", 0);
            p.isOnSale = num(o, "is_on_sale", 1);
            p.saled = num(o, "saled", 0);
            p.timeInsert = db.now - 86400 * num(o, "age_days", 10);
            db.products.put(p.id, p);
            if (!p.goodsCode.isEmpty()) {
                byCode.put(p.goodsCode, p.id);
            }
        }
    }
}
