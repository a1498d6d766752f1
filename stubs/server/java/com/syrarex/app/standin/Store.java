package com.syrarex.app.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import com.syrarex.app.standin.StandInBackend.Req;

/**
 * The stand-in's state for one run: the seed of standin/seed.json plus everything the app changes.
 * All access happens under the Store's own lock (StandInBackend.serve).
 */
public class Store {

    public static class User {
        public int id, countryId, shopId, licenceStatus, timeInsert;
        public String email, password, token = "";
        public String firstName = "", lastName = "", companyName = "", euDuty = "", companyTelephone = "",
                mobilePhone = "", companyFax = "", companyWebsite = "";
        public String state = "", zip = "", city = "", street = "", streetNo = "", addition = "";
        public String avatar = "", inviteCode = "", inviteParent = "", licenceImageUrl = "";
        public long licenceSubmitted;
        public boolean receiveEmail = true;
        public double balance, income;
        public final LinkedHashSet<Integer> favorites = new LinkedHashSet<>(), followed = new LinkedHashSet<>();
        /** product id -> last visit time, most recent last. */
        public final LinkedHashMap<Integer, Integer> recent = new LinkedHashMap<>();
        public final List<Address> addresses = new ArrayList<>();
        public final List<Account> accounts = new ArrayList<>();
        public final List<CartLine> cart = new ArrayList<>();
        /** Lines of "buy now" checkouts: like cart lines, but not shown in the cart. */
        public final List<CartLine> buyNow = new ArrayList<>();
        public final List<Card> cards = new ArrayList<>();

        public boolean hasCompany() {
            return !companyName.isEmpty() && countryId != 0 && !firstName.isEmpty() && !lastName.isEmpty();
        }

        public boolean hasAddress() {
            return !city.isEmpty() && !street.isEmpty() && !zip.isEmpty();
        }

        public String fullName() {
            String n = (firstName + " " + lastName).trim();
            return n.isEmpty() ? email : n;
        }
    }

    public static class Address {
        public int id, countryId;
        public String firstName = "", lastName = "", mobilePhone = "", telephone = "", state = "", zip = "",
                city = "", street = "", streetNo = "", addition = "";
        public boolean isDefault;
    }

    public static class Account {
        public int id;
        public String name = "", iban = "", bic = "";
        public boolean isDefault;
    }

    public static class Card {
        public int id;
        public String issuer, number, month, year;
    }

    public static class Shop {
        public int id, userId, timeInsert;
        public String name = "", avatar = "", cover = "", businessHours = "", description = "";
        public double minimalMoney;
        /** yyyyMMdd -> visits of the storefront and its products. */
        public final Map<String, Integer> visits = new HashMap<>();
        public final List<ShopCat> cats = new ArrayList<>();

        public int followers(Store db) {
            int n = 0;
            for (User u : db.users.values()) {
                if (u.followed.contains(id)) {
                    n++;
                }
            }
            return n;
        }

        public ShopCat cat(int id) {
            for (ShopCat c : cats) {
                if (c.id == id) {
                    return c;
                }
            }
            return null;
        }
    }

    public static class ShopCat {
        public int id, parentId, rank;
        public String name = "", imageUrl = "";
    }

    public static class Freight {
        public int id, shopId;
        public String name = "";
        public final List<Rule> rules = new ArrayList<>();
    }

    public static class Rule {
        public String countryIds = "";
        public double weightInit, costInit, weightContinue, costContinue;
    }

    public static class Product {
        public int id, shopId, categoryId, freightId, deliveryCountryId, minimalQuantity = 1, countPerPackage = 1;
        public int isTop, isOnSale, saled, timeInsert, visits;
        public String title = "", goodsCode = "", priceShippingType = "";
        public double priceShipping, promoteDiscount;
        public long promoteBegin, promoteEnd;
        public boolean deleted;
        public final List<String> images = new ArrayList<>();
        public JsonArray detail = new JsonArray();
        public JsonArray attributes = new JsonArray();
        public final List<Integer> shopCats = new ArrayList<>();
        public final List<Spec> specs = new ArrayList<>();
        public int nextSpec = 1;

        /** The discount factor in force now (1 = none). */
        public double factor(long now) {
            if (promoteDiscount > 0 && promoteDiscount < 1 && (promoteBegin == 0 || now >= promoteBegin)
                    && (promoteEnd == 0 || now < promoteEnd)) {
                return promoteDiscount;
            }
            return 1;
        }

        public Spec spec(String id) {
            for (Spec s : specs) {
                if (s.id.equals(id)) {
                    return s;
                }
            }
            return null;
        }
    }

    public static class Spec {
        public String id, name = "", imageUrl = "";
        public double price, weight;
        public int enabled = 1;
    }

    public static class CartLine {
        public int id, productId, quantity, time;
        public String specId;
    }

    public static class Line {
        public int itemId, productId, quantity, quantityOrigin;
        public String specId, specName, title, imageUrl;
        public double unitPrice, unitWeight;
    }

    public static class Order {
        public int id, buyerId, shopId, sellerId;
        public String number, state, stateBeforeRefund;
        public final List<Line> lines = new ArrayList<>();
        public Address address;
        /** shippingPrice includes the customs fees (customs); taxRate 0 with reverseCharge for EU B2B. */
        public double productPrice, shippingPrice, customs, taxPrice, taxRate, adjusted, payed, refunded;
        public boolean reverseCharge;
        /** Set when the seller adjusted: the order before the adjustment. */
        public List<Line> originLines;
        public double originProductPrice, originShippingPrice, originCustoms, originTax;
        public int timeInsert, timePaySubmit, timePayConfirm, timeSalerAdjust, timeSalerChangePrice, timeSalerConfirm,
                timeDeliver, timeFinish, timeBuyerConfirm, timeBuyerCancel;
        public int auditStatus; // bank transfer: 0 none, 1 checking, 2 not passed, 3 passed
        public final List<String> vouchers = new ArrayList<>();
        public final List<String[]> trackings = new ArrayList<>(); // company, number
        public boolean settled;

        public double total() {
            return round(productPrice + adjusted + shippingPrice + taxPrice);
        }

        public double remain() {
            return round(Math.max(0, total() - payed));
        }
    }

    public static class Refund {
        public int id, orderId, addressUserId, addressId, timeInsert, timeSalerAccept, timeBuyerDeliver,
                timeSalerConfirm, timeRefundReceived, timeBuyerCancel;
        public String serviceType, state, reason = "";
        public double amount;
        public Address returnAddress;
        public final List<String> vouchers = new ArrayList<>();
        public final List<String[]> trackings = new ArrayList<>();
        public final List<String[]> history = new ArrayList<>(); // time, text key
    }

    public static class Message {
        public int id, userId, time;
        public String audience, business, template, jumpType, jumpTarget = "", imageUrl = "", title = "",
                description = "", addition = "";
        /** Arguments of the title and description texts (keys of seed.json "texts"). */
        public Object[] args = new Object[0];
        public boolean read;
    }

    public static class MoneyChange {
        public int id, userId, time, orderId;
        public String type, title = "", description = "";
        public double amount, balanceAfter;
        public Object[] args = new Object[0];
    }

    public static class Withdrawal {
        public int id, userId, accountId, time;
        public double amount;
    }

    // ---- state ----
    public final JsonObject seed;
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> sessions = new HashMap<>();
    public final Map<Integer, Shop> shops = new LinkedHashMap<>();
    public final Map<Integer, Freight> freights = new LinkedHashMap<>();
    public final Map<Integer, Product> products = new LinkedHashMap<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final Map<Integer, Refund> refunds = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<MoneyChange> changes = new ArrayList<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    public final Map<String, String> mailbox = new HashMap<>();
    public final Map<String, byte[]> media = new HashMap<>();
    public final Map<String, String> mediaTypes = new HashMap<>();
    /** Width and height of uploaded pictures by path. */
    public final Map<String, int[]> sizes = new HashMap<>();
    /** The platform categories of the seed by id, and each one's parent id (0 at the top). */
    public final Map<Integer, JsonObject> categories = new HashMap<>();
    public final Map<Integer, Integer> categoryParent = new HashMap<>();
    /** Search words that people used: word -> count. */
    public final Map<String, Integer> productWords = new HashMap<>(), shopWords = new HashMap<>();
    private int nextId = 1000;
    private final SecureRandom random = new SecureRandom();
    public int now;

    Store(JsonObject seed) {
        this.seed = seed;
        now = (int) (System.currentTimeMillis() / 1000);
        Seeder.load(this, seed);
    }

    public static Store load() throws Exception {
        try (InputStream in = Store.class.getResourceAsStream("/standin/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("standin/seed.json is not on the classpath");
            }
            JsonElement e = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            return new Store(e.getAsJsonObject());
        }
    }

    /** Called before each request: time moves on, pending platform reviews settle. */
    public void tick() {
        now = (int) (System.currentTimeMillis() / 1000);
        Extras.autoReview(this);
    }

    public int id() {
        return ++nextId;
    }

    public String token() {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    public String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Integer id = sessions.get(token);
        return id == null ? null : users.get(id);
    }

    public User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    public User userByInvite(String code) {
        for (User u : users.values()) {
            if (u.inviteCode.equalsIgnoreCase(code.trim())) {
                return u;
            }
        }
        return null;
    }

    public String newInviteCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                b.append(chars.charAt(random.nextInt(chars.length())));
            }
            if (userByInvite(b.toString()) == null) {
                return b.toString();
            }
        }
    }

    /** Ends every session of the user (after a password change). */
    public void logoutAll(User u) {
        sessions.values().removeIf(id -> id == u.id);
    }

    /** Opens a new session for the user (a user may be signed in on several devices). */
    public String login(User u) {
        String t = token();
        sessions.put(t, u.id);
        u.token = t;
        return t;
    }

    public Shop shopOf(User u) {
        return u == null ? null : shops.get(u.shopId);
    }

    // ---- categories, visits ----
    public List<JsonObject> categoryPath(int id) {
        List<JsonObject> path = new ArrayList<>();
        Integer c = id;
        while (c != null && categories.containsKey(c)) {
            path.add(0, categories.get(c));
            c = categoryParent.get(c);
        }
        return path;
    }

    public JsonObject topCategory(int id) {
        List<JsonObject> p = categoryPath(id);
        return p.isEmpty() ? null : p.get(0);
    }

    /** Whether a product of category productCat is in category cat (itself or below it). */
    public boolean inCategory(int productCat, int cat) {
        Integer c = productCat;
        while (c != null && c != 0) {
            if (c == cat) {
                return true;
            }
            c = categoryParent.get(c);
        }
        return false;
    }

    public String categoryName(int id, String lang) {
        JsonObject c = categories.get(id);
        return c == null ? "" : local(c.get("name"), lang).getAsString();
    }

    public boolean inShopCategory(Product p, int catId) {
        Shop s = shops.get(p.shopId);
        for (int c : p.shopCats) {
            ShopCat sc = s == null ? null : s.cat(c);
            if (c == catId || (sc != null && sc.parentId == catId)) {
                return true;
            }
        }
        return false;
    }

    public String shopCatIds(Product p) {
        StringBuilder b = new StringBuilder();
        for (int c : p.shopCats) {
            b.append(b.length() == 0 ? "" : ",").append(c);
        }
        return b.toString();
    }

    public String shopCatNames(Product p) {
        Shop s = shops.get(p.shopId);
        StringBuilder b = new StringBuilder();
        for (int c : p.shopCats) {
            ShopCat sc = s == null ? null : s.cat(c);
            b.append(b.length() == 0 ? "" : ",").append(sc == null ? "" : sc.name);
        }
        return b.toString();
    }

    public void visit(Shop s) {
        s.visits.merge(day(now), 1, Integer::sum);
    }

    // ---- texts ----
    /** A text of seed.json "texts" in the language asked (en-us when missing), formatted with args. */
    public String text(String lang, String key, Object... args) {
        JsonObject texts = seed.getAsJsonObject("texts");
        String t = key;
        if (texts.has(key)) {
            JsonObject all = texts.getAsJsonObject(key);
            String l = lang == null ? "en-us" : lang.toLowerCase();
            if (all.has(l)) {
                t = all.get(l).getAsString();
            } else if (all.has("en-us")) {
                t = all.get("en-us").getAsString();
            }
        }
        return args.length == 0 ? t : String.format(Locale.US, t, args);
    }

    /** A localised value of the seed: either a plain element or {"en-us":..,"zh-cn":..}. */
    public JsonElement local(JsonElement e, String lang) {
        if (e != null && e.isJsonObject() && e.getAsJsonObject().has("en-us")) {
            JsonObject o = e.getAsJsonObject();
            return o.has(lang) ? o.get(lang) : o.get("en-us");
        }
        return e;
    }

    // ---- money, time ----
    public static double round(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    /** "€1,234.50": the app reads amounts back from such texts (XUtils.strToNumber). */
    public static String money(double v) {
        return (v < 0 ? "-€" : "€") + String.format(Locale.US, "%,.2f", Math.abs(round(v)));
    }

    public static String day(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(seconds * 1000L));
    }

    public static String dateTime(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(seconds * 1000L));
    }

    public String country(int id) {
        return country(id, "en-us");
    }

    /** The country's name in the language asked. */
    public String country(int id, String lang) {
        for (JsonElement c : seed.getAsJsonArray("countries")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) {
                return local(c.getAsJsonObject().get("names"), lang).getAsString();
            }
        }
        return "";
    }

    public String countryIcon(int id) {
        for (JsonElement c : seed.getAsJsonArray("countries")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) {
                return c.getAsJsonObject().get("icon_url").getAsString();
            }
        }
        return "";
    }

    public boolean countryExists(int id) {
        return !country(id).isEmpty();
    }

    // ---- messages and money changes ----
    /** Writes a message to a user. Text keys are localised when read, so the texts are stored as keys + args. */
    public Message message(int userId, String audience, String business, String template, String jumpType,
                           String jumpTarget, String imageUrl, String title, String description, String addition,
                           Object... args) {
        Message m = new Message();
        m.id = id();
        m.userId = userId;
        m.time = now;
        m.audience = audience;
        m.business = business;
        m.template = template;
        m.jumpType = jumpType;
        m.jumpTarget = jumpTarget;
        m.imageUrl = imageUrl;
        m.title = title;
        m.description = description;
        m.addition = addition;
        m.args = args;
        messages.add(m);
        return m;
    }

    /** Moves money on a user's balance and records the change. */
    public MoneyChange change(User u, String type, double amount, int orderId, String title, String description,
                              Object... args) {
        u.balance = round(u.balance + amount);
        MoneyChange c = new MoneyChange();
        c.id = id();
        c.userId = u.id;
        c.time = now;
        c.type = type;
        c.amount = round(amount);
        c.orderId = orderId;
        c.title = title;
        c.description = description;
        c.balanceAfter = u.balance;
        c.args = args;
        changes.add(c);
        return c;
    }

    public static <T> List<T> page(List<T> all, Req r) {
        int offset = Math.max(0, r.integer("offset", 0));
        int limit = r.integer("limit", 10);
        if (limit <= 0) {
            limit = 10;
        }
        List<T> out = new ArrayList<>();
        for (int i = offset; i < all.size() && out.size() < limit; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** The paged {"total":n,"rows":[...]} of the app's RowListBean and list beans. */
    public static JsonObject rows(List<? extends JsonElement> all, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        JsonArray a = new JsonArray();
        for (JsonElement e : page(all, r)) {
            a.add(e);
        }
        o.add("rows", a);
        return o;
    }

    public static JsonObject all(List<? extends JsonElement> all) {
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        JsonArray a = new JsonArray();
        for (JsonElement e : all) {
            a.add(e);
        }
        o.add("rows", a);
        return o;
    }

    /** Absolute URL of a stored picture: seed and upload paths start with "/". */
    public static String url(Req r, String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        return path.startsWith("/") ? r.base() + path : path;
    }

    public static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        if (csv == null) {
            return out;
        }
        for (String s : csv.split(",")) {
            s = s.trim();
            if (!s.isEmpty()) {
                try {
                    out.add((int) Double.parseDouble(s));
                } catch (NumberFormatException ignored) {
                    // not an id
                }
            }
        }
        return out;
    }
}
