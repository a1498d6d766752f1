package com.syrarex.app.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrarex.app.standin.StandInBackend.Req;
import com.syrarex.app.standin.Store.Address;
import com.syrarex.app.standin.Store.User;

/**
 * Shapes of the app beans that live outside the first tree (UserBean, UserAddressBean, BannerBean,
 * CountryListBean, SystemConfigBean, NameValue, ...): their JSON names are kept here in one place.
 */
public class Beans {

    /** UserBean; the token only in the answers that sign in. */
    static JsonObject user(Req r, User u, boolean withToken) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        o.addProperty("email", u.email);
        if (withToken) {
            o.addProperty("token", u.token);
        }
        o.addProperty("avatar", Store.url(r, u.avatar));
        o.addProperty("nick_name", u.fullName());
        o.addProperty("firstname", u.firstName);
        o.addProperty("lastname", u.lastName);
        o.addProperty("company_name", u.companyName);
        o.addProperty("country_id", u.countryId == 0 ? "" : String.valueOf(u.countryId));
        o.addProperty("eu_duty_paragraph", u.euDuty);
        o.addProperty("company_telephone", u.companyTelephone);
        o.addProperty("mobile_phone", u.mobilePhone);
        o.addProperty("company_fax", u.companyFax);
        o.addProperty("company_website", u.companyWebsite);
        o.addProperty("location_state", u.state);
        o.addProperty("location_zip_code", u.zip);
        o.addProperty("location_city", u.city);
        o.addProperty("location_street_name", u.street);
        o.addProperty("location_street_number", u.streetNo);
        o.addProperty("location_addition_address", u.addition);
        o.addProperty("invite_code_mine", u.inviteCode);
        return o;
    }

    /** UserAddressBean (company and duty number are the user's). */
    static JsonObject address(Req r, User u, Address a) {
        JsonObject o = new JsonObject();
        if (a == null) {
            return o;
        }
        o.addProperty("address_id", a.id);
        o.addProperty("firstname", a.firstName);
        o.addProperty("lastname", a.lastName);
        o.addProperty("name", (a.firstName + " " + a.lastName).trim());
        o.addProperty("mobile_phone", a.mobilePhone);
        o.addProperty("telephone", a.telephone);
        o.addProperty("company_name", u == null ? "" : u.companyName);
        o.addProperty("eu_duty_paragraph", u == null ? "" : u.euDuty);
        o.addProperty("country_id", a.countryId);
        o.addProperty("country_name", r.db.country(a.countryId, r.lang()));
        o.addProperty("location_state", a.state);
        o.addProperty("location_zip_code", a.zip);
        o.addProperty("location_city", a.city);
        o.addProperty("location_street_name", a.street);
        o.addProperty("location_street_number", a.streetNo);
        o.addProperty("location_addition_address", a.addition);
        o.addProperty("area", join(", ", a.state, (a.zip + " " + a.city).trim()));
        o.addProperty("extra_address", join(", ", (a.street + " " + a.streetNo).trim(), a.addition));
        return o;
    }

    static String join(String sep, String... parts) {
        StringBuilder b = new StringBuilder();
        for (String p : parts) {
            if (p != null && !p.isEmpty()) {
                b.append(b.length() == 0 ? "" : sep).append(p);
            }
        }
        return b.toString();
    }

    /** UserAddressBean.UserAddress. */
    static JsonObject addressList(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        o.addProperty("total", rows.size());
        return o;
    }

    /** CountryListBean. */
    static JsonObject countryList(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("country", rows);
        return o;
    }

    /** BannerBean from a seed banner {type, target, image, description}. */
    static JsonObject banner(Req r, JsonObject b) {
        JsonObject o = new JsonObject();
        o.addProperty("type", b.get("type").getAsString());
        o.addProperty("target", b.get("target").getAsString());
        o.addProperty("description", r.db.local(b.get("description"), r.lang()).getAsString());
        o.addProperty("image_url", Store.url(r, b.get("image").getAsString()));
        return o;
    }

    /** BannerBean.Banner. */
    static JsonObject bannerList(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        o.addProperty("total", rows.size());
        return o;
    }

    /** NameValue. */
    static JsonObject nameValue(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("value", value);
        return o;
    }

    /** SystemConfigBean in the client's language. */
    static JsonObject systemConfig(Req r) {
        Store db = r.db;
        JsonObject seed = db.seed.getAsJsonObject("system");
        String lang = r.lang();
        JsonObject en = new JsonObject();
        en.add("country", AccountApi.countryRows(r));
        for (String k : new String[]{"finance_change_type", "buyer_order_status", "saler_order_status"}) {
            en.add(k, db.local(seed.get(k), lang));
        }
        JsonArray covers = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("shop_recommend_cover")) {
            JsonObject x = new JsonObject();
            x.addProperty("image_url", Store.url(r, c.getAsString()));
            covers.add(x);
        }
        en.add("shop_recommend_cover", covers);
        JsonArray ships = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("shipping_company")) {
            JsonObject s = c.getAsJsonObject();
            JsonObject x = new JsonObject();
            x.addProperty("id", s.get("id").getAsInt());
            x.addProperty("name", s.get("name").getAsString());
            x.addProperty("icon_url", Store.url(r, s.get("icon").getAsString()));
            x.addProperty("contact_phone", s.get("contact_phone").getAsString());
            ships.add(x);
        }
        en.add("shipping_company", ships);
        JsonObject o = new JsonObject();
        o.addProperty("config_version", seed.get("config_version").getAsString());
        o.add("data_enum", en);
        JsonObject pages = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> p : seed.getAsJsonObject("web_pages").entrySet()) {
            pages.addProperty(p.getKey(), p.getValue().getAsString().replace("{lang}", lang));
        }
        o.add("web_pages", pages);
        o.add("update_info", seed.get("update_info"));
        return o;
    }
}
