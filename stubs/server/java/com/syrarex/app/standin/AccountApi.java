package com.syrarex.app.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrarex.app.standin.StandInBackend.Raw;
import com.syrarex.app.standin.StandInBackend.Req;
import com.syrarex.app.standin.StandInBackend.Upload;
import com.syrarex.app.standin.Store.Account;
import com.syrarex.app.standin.Store.Address;
import com.syrarex.app.standin.Store.Product;
import com.syrarex.app.standin.Store.User;

import java.math.BigInteger;
import java.util.regex.Pattern;

/**
 * System configuration, pictures, sign-in paths and the account: company, addresses, bank accounts,
 * avatar, licence, e-mail switch, the buyer's overview and the QR poster.
 */
public class AccountApi {

    static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    static void register(StandInBackend s) {
        s.on("/system/default/init", AccountApi::systemInit);
        s.on("/system/country/get-all-list", AccountApi::countries);
        s.on("/system/media/picture/upload", AccountApi::upload);
        s.on("/user/account/check-is-registed", AccountApi::checkRegistered);
        s.on("/user/account/login", AccountApi::login);
        s.on("/user/account/regist", AccountApi::register);
        s.on("/user/account/complete-company-info", r -> company(r, true));
        s.on("/user/account/complete-address-info", AccountApi::companyAddress);
        s.on("/user/account/fetch-email-code", AccountApi::fetchCode);
        s.on("/user/account/reset-password", AccountApi::resetPassword);
        s.on("/user/account/change-password", AccountApi::changePassword);
        s.on("/user/account/get-info", r -> Beans.user(r, r.user(), false));
        s.on("/user/account/edit", r -> company(r, false));
        s.on("/user/user/get-detail", AccountApi::userDetail);
        s.on("/user/address/get-all", r -> addresses(r, r.user()));
        s.on("/user/address/add", r -> editAddress(r, true));
        s.on("/user/address/edit", r -> editAddress(r, false));
        s.on("/user/address/delete", AccountApi::deleteAddress);
        s.on("/user/address/set-as-default", AccountApi::defaultAddress);
        s.on("/user/receiptaccount/get-all", r -> accounts(r, r.user()));
        s.on("/user/receiptaccount/add", r -> editAccount(r, true));
        s.on("/user/receiptaccount/edit", r -> editAccount(r, false));
        s.on("/user/receiptaccount/delete", AccountApi::deleteAccount);
        s.on("/user/receiptaccount/set-as-default", AccountApi::defaultAccount);
        s.on("/buyer/account/edit", AccountApi::buyerEdit);
        s.on("/buyer/index/get-overall-info", AccountApi::buyerOverall);
        s.on("/user/misc/get-poster", AccountApi::poster);
    }

    // ---- system ----

    /**
     * SystemConfigBean in the client's language. config_version is honoured as the request sends it: the
     * same version as the server's answers data null (the app keeps its copy), none or another the whole
     * configuration.
     */
    static Object systemInit(Req r) {
        String current = r.db.seed.getAsJsonObject("system").get("config_version").getAsString();
        if (current.equals(r.str("config_version"))) {
            r.say("config_current");
            return null;
        }
        return Beans.systemConfig(r);
    }

    static JsonArray countryRows(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : r.db.seed.getAsJsonArray("countries")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", c.get("id").getAsInt());
            o.addProperty("name", r.db.local(c.get("names"), r.lang()).getAsString());
            o.addProperty("iban_prefix", c.get("iban_prefix").getAsString());
            o.addProperty("icon_url", Store.url(r, c.get("icon_url").getAsString()));
            a.add(o);
        }
        return a;
    }

    /** CountryListBean; hide_no_product keeps the dispatch countries of products on sale, hide_no_saler the shops' countries. */
    static Object countries(Req r) {
        Store db = r.db;
        boolean noProduct = r.integer("hide_no_product", 0) == 1, noSaler = r.integer("hide_no_saler", 0) == 1;
        JsonArray out = new JsonArray();
        for (JsonElement e : countryRows(r)) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            boolean keep = true;
            if (noProduct) {
                keep = false;
                for (Product p : db.products.values()) {
                    keep |= CatalogApi.visible(db, p) && p.deliveryCountryId == id;
                }
            }
            if (noSaler && keep) {
                keep = false;
                for (Store.Shop s : db.shops.values()) {
                    keep |= db.users.get(s.userId).countryId == id && CatalogApi.countProducts(db, s, false) > 0;
                }
            }
            if (keep) {
                out.add(e);
            }
        }
        return Beans.countryList(out);
    }

    /** Multipart image_file: kept in memory and served at /standin/media/&lt;name&gt;. */
    static Object upload(Req r) {
        Upload f = r.files.get("image_file");
        if (f == null || f.bytes.length == 0) {
            throw r.fail("upload_missing");
        }
        int[] wh = Extras.size(f.bytes);
        if (wh[0] == 0) {
            throw r.fail("upload_not_image");
        }
        String ext = f.contentType.contains("png") ? "png" : f.contentType.contains("gif") ? "gif" : "jpg";
        String name = r.db.id() + "." + ext;
        r.db.media.put(name, f.bytes);
        r.db.mediaTypes.put(name, ext.equals("jpg") ? "image/jpeg" : "image/" + ext);
        String path = "/standin/media/" + name;
        r.db.sizes.put(path, wh);
        r.db.sizes.put(r.base() + path, wh);
        JsonObject o = new JsonObject();
        // complete_url=1 asks for absolute URLs; otherwise the paths
        boolean full = !"0".equals(r.str("complete_url"));
        o.addProperty("thumb", full ? r.base() + path : path);
        o.addProperty("origin", full ? r.base() + path : path);
        r.say("uploaded");
        return o;
    }

    // ---- sign-in ----

    static String email(Req r) {
        String e = r.need("email").toLowerCase();
        if (!EMAIL.matcher(e).matches()) {
            throw r.fail("email_invalid");
        }
        return e;
    }

    static void checkPassword(Req r, String p) {
        if (p.length() < 8 || p.length() > 40) {
            throw r.fail("password_length");
        }
    }

    static Object checkRegistered(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("is_registed", r.db.userByEmail(email(r)) != null);
        return o;
    }

    static Object login(Req r) {
        User u = r.db.userByEmail(email(r));
        if (u == null) {
            throw r.fail("account_not_found");
        }
        if (!u.password.equals(r.params.get("password"))) {
            throw r.fail("wrong_password");
        }
        r.db.login(u);
        r.say("login_ok");
        return Beans.user(r, u, true);
    }

    static Object register(Req r) {
        Store db = r.db;
        String email = email(r);
        String pass = r.params.get("password") == null ? "" : r.params.get("password");
        if (db.userByEmail(email) != null) {
            throw r.fail("email_taken");
        }
        checkPassword(r, pass);
        String invite = r.str("invite_code_parent");
        if (!invite.isEmpty() && db.userByInvite(invite) == null) {
            throw r.fail("invite_code_unknown");
        }
        User u = new User();
        u.id = db.id();
        u.email = email;
        u.password = pass;
        u.inviteParent = invite;
        u.inviteCode = db.newInviteCode();
        u.timeInsert = db.now;
        db.users.put(u.id, u);
        db.login(u);
        db.message(u.id, "BUYER", "SYSTEM_MESSAGE", "2_TEXT", "", "", "", "msg_welcome_title", "msg_welcome", "");
        r.say("register_ok");
        return Beans.user(r, u, true);
    }

    /** complete-company-info (first step: all company fields needed) and account edit. */
    static Object company(Req r, boolean complete) {
        User u = r.user();
        if (complete) {
            for (String f : new String[]{"firstname", "lastname", "company_name", "country_id", "mobile_phone"}) {
                r.need(f);
            }
        }
        if (r.has("country_id")) {
            int c = r.integer("country_id", 0);
            if (!r.db.countryExists(c)) {
                throw r.fail("country_unknown");
            }
            u.countryId = c;
        }
        if (r.has("firstname")) {
            u.firstName = r.str("firstname");
        }
        if (r.has("lastname")) {
            u.lastName = r.str("lastname");
        }
        if (r.has("company_name")) {
            u.companyName = r.str("company_name");
        }
        if (r.params.containsKey("eu_duty_paragraph")) {
            u.euDuty = r.str("eu_duty_paragraph").replace(" ", "");
        }
        if (r.has("company_telephone")) {
            u.companyTelephone = r.str("company_telephone");
        }
        if (r.has("mobile_phone")) {
            u.mobilePhone = r.str("mobile_phone");
        }
        if (r.has("company_fax")) {
            u.companyFax = r.str("company_fax");
        }
        if (r.has("company_website")) {
            u.companyWebsite = r.str("company_website");
        }
        setLocation(r, u);
        r.say("saved");
        return Beans.user(r, u, false);
    }

    static void setLocation(Req r, User u) {
        if (r.params.containsKey("location_state")) {
            u.state = r.str("location_state");
        }
        if (r.has("location_zip_code")) {
            u.zip = r.str("location_zip_code");
        }
        if (r.has("location_city")) {
            u.city = r.str("location_city");
        }
        if (r.has("location_street_name")) {
            u.street = r.str("location_street_name");
        }
        if (r.has("location_street_number")) {
            u.streetNo = r.str("location_street_number");
        }
        if (r.params.containsKey("location_addition_address")) {
            u.addition = r.str("location_addition_address");
        }
    }

    static Object companyAddress(Req r) {
        User u = r.user();
        for (String f : new String[]{"location_zip_code", "location_city", "location_street_name", "location_street_number"}) {
            r.need(f);
        }
        setLocation(r, u);
        r.say("saved");
        return Beans.user(r, u, false);
    }

    static Object fetchCode(Req r) {
        String email = email(r);
        if (r.db.userByEmail(email) == null) {
            throw r.fail("account_not_found");
        }
        String code = r.db.code();
        Extras.mail(r.db, email, code);
        r.say("code_sent", email);
        return new JsonObject();
    }

    static Object resetPassword(Req r) {
        String email = email(r);
        User u = r.db.userByEmail(email);
        if (u == null) {
            throw r.fail("account_not_found");
        }
        String code = r.db.mailbox.get(email);
        if (code == null || !code.equals(r.str("code"))) {
            throw r.fail("code_wrong");
        }
        String pass = r.params.get("password") == null ? "" : r.params.get("password");
        checkPassword(r, pass);
        r.db.mailbox.remove(email);
        u.password = pass;
        r.db.logoutAll(u);
        r.db.login(u);
        r.say("password_changed");
        return Beans.user(r, u, true);
    }

    static Object changePassword(Req r) {
        String email = email(r);
        User u = r.db.userByEmail(email);
        if (u == null) {
            throw r.fail("account_not_found");
        }
        if (!u.password.equals(r.params.get("password_old"))) {
            throw r.fail("wrong_old_password");
        }
        String pass = r.params.get("password_new") == null ? "" : r.params.get("password_new");
        checkPassword(r, pass);
        u.password = pass;
        r.db.logoutAll(u);
        r.db.login(u);
        r.say("password_changed");
        return Beans.user(r, u, true);
    }

    /** UserDetailBean of any user (a seller looks at a buyer). */
    static Object userDetail(Req r) {
        r.user();
        User u = r.db.users.get(r.needInt("user_id"));
        if (u == null) {
            throw r.fail("user_not_found");
        }
        JsonObject o = new JsonObject();
        o.add("base_info", Beans.user(r, u, false));
        o.add("company_info", CatalogApi.companyInfo(r, u));
        o.add("company_address", CatalogApi.companyAddress(u));
        o.add("contact_info", CatalogApi.companyInfo(r, u));
        return o;
    }

    // ---- addresses ----

    static Object addresses(Req r, User u) {
        // the default address first: the app's UserAddressBean has no default flag
        JsonArray a = new JsonArray();
        Address d = defaultAddress(u);
        if (d != null) {
            a.add(Beans.address(r, u, d));
        }
        for (Address x : u.addresses) {
            if (x != d) {
                a.add(Beans.address(r, u, x));
            }
        }
        return Beans.addressList(a);
    }

    static Address address(Req r, User u, int id) {
        for (Address a : u.addresses) {
            if (a.id == id) {
                return a;
            }
        }
        throw r.fail("address_not_found");
    }

    static Object editAddress(Req r, boolean add) {
        User u = r.user();
        Address a;
        if (add) {
            for (String f : new String[]{"firstname", "lastname", "country_id", "mobile_phone", "location_zip_code",
                    "location_city", "location_street_name", "location_street_number"}) {
                r.need(f);
            }
            a = new Address();
            a.id = r.db.id();
            a.isDefault = u.addresses.isEmpty();
        } else {
            a = address(r, u, r.needInt("address_id"));
        }
        if (r.has("country_id")) {
            int c = r.integer("country_id", 0);
            if (!r.db.countryExists(c)) {
                throw r.fail("country_unknown");
            }
            a.countryId = c;
        }
        if (r.has("firstname")) {
            a.firstName = r.str("firstname");
        }
        if (r.has("lastname")) {
            a.lastName = r.str("lastname");
        }
        if (r.has("mobile_phone")) {
            a.mobilePhone = r.str("mobile_phone");
        }
        if (r.params.containsKey("telephone")) {
            a.telephone = r.str("telephone");
        }
        if (r.params.containsKey("location_state")) {
            a.state = r.str("location_state");
        }
        if (r.has("location_zip_code")) {
            a.zip = r.str("location_zip_code");
        }
        if (r.has("location_city")) {
            a.city = r.str("location_city");
        }
        if (r.has("location_street_name")) {
            a.street = r.str("location_street_name");
        }
        if (r.has("location_street_number")) {
            a.streetNo = r.str("location_street_number");
        }
        if (r.params.containsKey("location_addition_address")) {
            a.addition = r.str("location_addition_address");
        }
        if (add) {
            u.addresses.add(a);
        }
        r.say(add ? "address_added" : "saved");
        return Beans.address(r, u, a);
    }

    static Object deleteAddress(Req r) {
        User u = r.user();
        Address a = address(r, u, r.needInt("address_id"));
        u.addresses.remove(a);
        if (a.isDefault && !u.addresses.isEmpty()) {
            u.addresses.get(0).isDefault = true;
        }
        r.say("deleted");
        return new JsonObject();
    }

    static Object defaultAddress(Req r) {
        User u = r.user();
        Address a = address(r, u, r.needInt("address_id"));
        for (Address x : u.addresses) {
            x.isDefault = x == a;
        }
        r.say("saved");
        return new JsonObject();
    }

    static Address defaultAddress(User u) {
        for (Address x : u.addresses) {
            if (x.isDefault) {
                return x;
            }
        }
        return u.addresses.isEmpty() ? null : u.addresses.get(0);
    }

    // ---- bank (receipt) accounts ----

    /** UserAccountBean.UserAccount: rows and total. */
    static Object accounts(Req r, User u) {
        JsonArray a = new JsonArray();
        for (Account x : u.accounts) {
            a.add(account(x));
        }
        JsonObject o = new JsonObject();
        o.add("rows", a);
        o.addProperty("total", a.size());
        return o;
    }

    static JsonObject account(Account x) {
        JsonObject o = new JsonObject();
        o.addProperty("receiptaccount_id", x.id);
        o.addProperty("name", x.name);
        o.addProperty("iban", x.iban);
        o.addProperty("bic", x.bic);
        o.addProperty("is_default", x.isDefault);
        return o;
    }

    static Account account(Req r, User u, int id) {
        for (Account a : u.accounts) {
            if (a.id == id) {
                return a;
            }
        }
        throw r.fail("account_unknown");
    }

    /** An IBAN: country prefix of the seed, 15 to 34 characters, ISO 7064 mod 97 check. */
    static String iban(Req r, String raw) {
        String s = raw.replace(" ", "").toUpperCase();
        boolean prefix = false;
        for (JsonElement c : r.db.seed.getAsJsonArray("countries")) {
            prefix |= s.startsWith(c.getAsJsonObject().get("iban_prefix").getAsString());
        }
        if (!s.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}") || !prefix) {
            throw r.fail("iban_invalid");
        }
        String moved = s.substring(4) + s.substring(0, 4);
        StringBuilder digits = new StringBuilder();
        for (char c : moved.toCharArray()) {
            digits.append(Character.isDigit(c) ? String.valueOf(c) : String.valueOf(c - 'A' + 10));
        }
        if (new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() != 1) {
            throw r.fail("iban_invalid");
        }
        return s;
    }

    static Object editAccount(Req r, boolean add) {
        User u = r.user();
        Account a;
        if (add) {
            r.need("name");
            r.need("iban");
            r.need("bic");
            a = new Account();
            a.id = r.db.id();
        } else {
            a = account(r, u, r.needInt("receiptaccount_id"));
        }
        String iban = r.has("iban") ? iban(r, r.str("iban")) : a.iban;
        String bic = r.has("bic") ? r.str("bic").replace(" ", "").toUpperCase() : a.bic;
        if (!bic.matches("[A-Z0-9]{8}([A-Z0-9]{3})?")) {
            throw r.fail("bic_invalid");
        }
        for (Account x : u.accounts) {
            if (x != a && x.iban.equals(iban)) {
                throw r.fail("iban_taken");
            }
        }
        a.iban = iban;
        a.bic = bic;
        if (r.has("name")) {
            a.name = r.str("name");
        }
        if (add) {
            a.isDefault = u.accounts.isEmpty();
            u.accounts.add(a);
        }
        r.say(add ? "account_added" : "saved");
        return accounts(r, u);
    }

    static Object deleteAccount(Req r) {
        User u = r.user();
        Account a = account(r, u, r.needInt("receiptaccount_id"));
        u.accounts.remove(a);
        if (a.isDefault && !u.accounts.isEmpty()) {
            u.accounts.get(0).isDefault = true;
        }
        r.say("deleted");
        return new JsonObject();
    }

    static Object defaultAccount(Req r) {
        User u = r.user();
        Account a = account(r, u, r.needInt("receiptaccount_id"));
        for (Account x : u.accounts) {
            x.isDefault = x == a;
        }
        r.say("saved");
        return new JsonObject();
    }

    // ---- buyer account ----

    /** avatar, licence_image_url (sends the licence to review) or receive_email_notify. */
    static Object buyerEdit(Req r) {
        User u = r.user();
        if (r.has("avatar")) {
            u.avatar = r.str("avatar");
        }
        if (r.has("licence_image_url")) {
            // a new picture goes to the platform's review (an open shop stays open meanwhile)
            u.licenceStatus = 1;
            u.licenceImageUrl = r.str("licence_image_url");
            u.licenceSubmitted = r.db.now;
            r.say("licence_submitted");
        } else {
            r.say("saved");
        }
        if (r.has("receive_email_notify")) {
            u.receiveEmail = r.integer("receive_email_notify", 1) == 1;
        }
        return Beans.user(r, u, false);
    }

    /** BuyerBaseInfo: balances, counts of the buyer's records and orders, settings. */
    static Object buyerOverall(Req r) {
        User u = r.user();
        Store db = r.db;
        JsonObject o = new JsonObject();
        o.addProperty("shop_id", u.licenceStatus == 3 ? u.shopId : 0);
        o.addProperty("account_balance_text", Store.money(u.balance));
        o.addProperty("account_accumulated_income_text", Store.money(u.income));
        o.addProperty("account_not_recorded_text", Store.money(OrderApi.notRecorded(db, u)));
        o.add("base_info", Beans.user(r, u, false));
        JsonObject c = new JsonObject();
        int fav = 0;
        for (int id : u.favorites) {
            Product p = db.products.get(id);
            fav += p != null && !p.deleted ? 1 : 0;
        }
        c.addProperty("favorite_product", fav);
        c.addProperty("followed_shop", u.followed.size());
        c.addProperty("recent_visit", u.recent.size());
        int pay = 0, ship = 0, shipped = 0, refund = 0;
        for (Store.Order ord : db.orders.values()) {
            if (ord.buyerId != u.id) {
                continue;
            }
            switch (ord.state) {
                case "PENDING_PAYMENT":
                    pay++;
                    break;
                case "PENDING_SHIPPING":
                    ship++;
                    break;
                case "PENDING_RECEIPT":
                    shipped++;
                    break;
                case "PROCESSING_REFUND_OR_RETURN":
                    refund++;
                    break;
                default:
                    break;
            }
        }
        c.addProperty("order_pending_payment", pay);
        c.addProperty("order_to_be_deliverd", ship);
        c.addProperty("order_shipped", shipped);
        c.addProperty("order_refund", refund);
        o.add("count_info", c);
        JsonObject s = new JsonObject();
        s.addProperty("licence_image_url", Store.url(r, u.licenceImageUrl));
        s.addProperty("licence_status", u.licenceStatus);
        s.addProperty("count_account", u.accounts.size());
        s.addProperty("count_address", u.addresses.size());
        s.addProperty("receive_email_notify", u.receiveEmail ? 1 : 0);
        o.add("setting_info", s);
        return o;
    }

    /** GET user/misc/get-poster?user_id=..&amp;l=..: the PNG poster with the QR code of the invitation link. */
    static Object poster(Req r) {
        User u = r.db.users.get(r.needInt("user_id"));
        if (u == null) {
            throw r.fail("user_not_found");
        }
        return new Raw("image/png", Extras.poster(r.db, u));
    }
}
