package com.syrarex.app.standin;

import com.google.gson.JsonObject;
import com.syrarex.app.standin.StandInBackend.Req;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * The stand-in's own pages beside the API: mailbox, pictures, platform review, platform messages (/standin/message, OrderApi.platformMessage), order backdating, app releases, web
 * checkout; and the
 * pictures it makes (seed pictures, the QR poster).
 */
public class Extras {

    static final int REVIEW_SECONDS = Integer.getInteger("standin.review.seconds", 10);

    /** Answers {status, content type, body} for /standin/&lt;sub&gt;. */
    static Object[] serve(Req r, String sub) {
        Store db = r.db;
        if (sub.equals("mailbox")) {
            String email = r.str("email").toLowerCase();
            String code = db.mailbox.get(email);
            JsonObject o = new JsonObject();
            o.addProperty("email", email);
            o.addProperty("code", code);
            return json(code == null ? 404 : 200, o);
        }
        if (sub.startsWith("media/")) {
            byte[] b = db.media.get(sub.substring(6));
            if (b == null) {
                return new Object[]{404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8)};
            }
            return new Object[]{200, db.mediaTypes.get(sub.substring(6)), b};
        }
        if (sub.startsWith("img/")) {
            return new Object[]{200, "image/png", png(picture(sub.substring(4)))};
        }
        if (sub.equals("review")) {
            return json(200, review(db, r));
        }
        if (sub.equals("message")) {
            return json(200, OrderApi.platformMessage(db, r));
        }
        if (sub.equals("backdate")) {
            return json(200, SellerApi.backdate(db, r));
        }
        if (sub.equals("update")) {
            return json(200, publishUpdate(db, r));
        }
        if (sub.equals("checkout")) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                    + "content=\"width=device-width\"><title>Checkout</title></head><body style=\"font-family:sans-serif\">"
                    + "<h3>" + esc(r.str("method")) + "</h3><p>" + esc(db.text(r.lang(), "checkout_unpaid", r.str("order_id")))
                    + "</p></body></html>";
            return new Object[]{200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)};
        }
        return new Object[]{404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)};
    }

    static Object[] json(int status, JsonObject o) {
        return new Object[]{status, "application/json; charset=utf-8",
                StandInBackend.GSON.toJson(o).getBytes(StandardCharsets.UTF_8)};
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The code "sent" to an address: kept for GET /standin/mailbox and written to tmpdir/standin-mailbox. */
    static void mail(Store db, String email, String code) {
        db.mailbox.put(email.toLowerCase(), code);
        try {
            File dir = new File(System.getProperty("java.io.tmpdir"), "standin-mailbox");
            dir.mkdirs();
            Files.write(new File(dir, email.toLowerCase() + ".txt").toPath(), code.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.err.println("StandInBackend: cannot write the mailbox file: " + e);
        }
    }

    // ---- app releases ----

    /**
     * /standin/update?version_code=N[&amp;force=1][&amp;description=..]: publishes that app version as the
     * configuration's update_info (version_code 1, the seed's, is the installed app: no update). The
     * configuration's version goes up, so apps holding an older copy load the new one at their start.
     */
    static JsonObject publishUpdate(Store db, Req r) {
        JsonObject system = db.seed.getAsJsonObject("system");
        JsonObject info = system.getAsJsonObject("update_info");
        int code = r.integer("version_code", 1);
        info.addProperty("version_code", String.valueOf(code));
        info.addProperty("version_name", "1.0." + (code - 1));
        info.addProperty("is_force", "1".equals(r.str("force")));
        if (r.has("description")) {
            info.addProperty("description", r.str("description"));
        }
        system.addProperty("config_version", String.valueOf(Integer.parseInt(system.get("config_version").getAsString()) + 1));
        JsonObject o = info.deepCopy();
        o.addProperty("config_version", system.get("config_version").getAsString());
        return o;
    }

    // ---- platform review (licences, bank transfers) ----

    /** /standin/review?email=..|order_id=..&result=pass|reject : the platform's decision. */
    static JsonObject review(Store db, Req r) {
        boolean pass = !"reject".equals(r.str("result"));
        JsonObject o = new JsonObject();
        if (r.has("email")) {
            Store.User u = db.userByEmail(r.str("email"));
            if (u == null || u.licenceStatus != 1) {
                o.addProperty("error", "no licence waiting for review");
                return o;
            }
            licence(db, u, pass);
            o.addProperty("licence_status", u.licenceStatus);
            o.addProperty("shop_id", u.shopId);
        } else if (r.has("order_id")) {
            Store.Order ord = db.orders.get(r.integer("order_id", 0));
            if (ord == null || ord.auditStatus != 1) {
                o.addProperty("error", "no bank transfer waiting for review");
                return o;
            }
            OrderApi.transferReviewed(db, ord, pass);
            o.addProperty("state", ord.state);
        }
        return o;
    }

    /** Reviews that have waited standin.review.seconds pass by themselves (-1: only by hand). */
    static void autoReview(Store db) {
        if (REVIEW_SECONDS < 0) {
            return;
        }
        for (Store.User u : db.users.values()) {
            if (u.licenceStatus == 1 && db.now - u.licenceSubmitted >= REVIEW_SECONDS) {
                licence(db, u, true);
            }
        }
        for (Store.Order o : db.orders.values()) {
            if (o.auditStatus == 1 && db.now - o.timePaySubmit >= REVIEW_SECONDS) {
                OrderApi.transferReviewed(db, o, true);
            }
        }
    }

    static void licence(Store db, Store.User u, boolean pass) {
        u.licenceStatus = pass ? 3 : 2;
        if (pass && u.shopId == 0) {
            Store.Shop s = new Store.Shop();
            s.id = db.id();
            s.userId = u.id;
            s.timeInsert = db.now;
            s.name = u.companyName.isEmpty() ? u.email : u.companyName;
            s.avatar = u.avatar;
            db.shops.put(s.id, s);
            u.shopId = s.id;
        }
        db.message(u.id, "BUYER", "SYSTEM_MESSAGE", "2_TEXT", "", "", "",
                pass ? "msg_licence_passed_title" : "msg_licence_rejected_title",
                pass ? "msg_licence_passed" : "msg_licence_rejected", "");
    }

    // ---- pictures ----

    static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Width and height of an uploaded picture, {0,0} when it is not one ImageIO reads. */
    static int[] size(byte[] bytes) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            return img == null ? new int[]{0, 0} : new int[]{img.getWidth(), img.getHeight()};
        } catch (IOException | RuntimeException e) {
            return new int[]{0, 0};
        }
    }

    /** Size of a seed picture from its name: "name_WxH.png", 600x600 by default. */
    static int[] seedSize(String name) {
        int w = 600, h = 600;
        int u = name.lastIndexOf('_'), dot = name.lastIndexOf('.');
        if (u > 0 && dot > u) {
            String[] p = name.substring(u + 1, dot).split("x");
            if (p.length == 2) {
                try {
                    w = Math.min(2000, Integer.parseInt(p[0]));
                    h = Math.min(2000, Integer.parseInt(p[1]));
                } catch (NumberFormatException ignored) {
                    // default size
                }
            }
        }
        return new int[]{w, h};
    }

    /** A seed picture: colours and shapes drawn from the name, so each name has its own picture. */
    static BufferedImage picture(String name) {
        int[] wh = seedSize(name);
        int hash = name.hashCode();
        BufferedImage img = new BufferedImage(wh[0], wh[1], BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color a = Color.getHSBColor(((hash >>> 8) & 0xff) / 255f, 0.45f, 0.95f);
        Color b = Color.getHSBColor(((hash >>> 16) & 0xff) / 255f, 0.6f, 0.7f);
        g.setPaint(new GradientPaint(0, 0, a, wh[0], wh[1], b));
        g.fillRect(0, 0, wh[0], wh[1]);
        g.setColor(new Color(255, 255, 255, 120));
        int m = Math.min(wh[0], wh[1]);
        switch (Math.abs(hash) % 3) {
            case 0:
                g.fillOval(wh[0] / 2 - m / 3, wh[1] / 2 - m / 3, 2 * m / 3, 2 * m / 3);
                break;
            case 1:
                g.fillRoundRect(wh[0] / 2 - m / 3, wh[1] / 2 - m / 4, 2 * m / 3, m / 2, m / 10, m / 10);
                break;
            default:
                g.fillPolygon(new int[]{wh[0] / 2, wh[0] / 2 + m / 3, wh[0] / 2 - m / 3},
                        new int[]{wh[1] / 2 - m / 3, wh[1] / 2 + m / 4, wh[1] / 2 + m / 4}, 3);
        }
        g.dispose();
        return img;
    }

    /** The invitation poster of a user: a card with the QR code of the user's invitation link. */
    static byte[] poster(Store db, Store.User u) {
        String link = db.seed.get("share_link").getAsString() + u.inviteCode;
        boolean[][] qr = Qr.encode(link.getBytes(StandardCharsets.UTF_8));
        int w = 720, h = 1080;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(0xE8, 0x4C, 0x3D), 0, h, new Color(0xF3, 0x9C, 0x12)));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillRoundRect(80, 260, w - 160, w - 160, 40, 40);
        int n = qr.length + 8; // quiet zone of 4 modules
        int cell = (w - 200) / n;
        int x0 = (w - cell * n) / 2 + 4 * cell, y0 = 260 + (w - 160 - cell * n) / 2 + 4 * cell;
        g.setColor(Color.BLACK);
        for (int y = 0; y < qr.length; y++) {
            for (int x = 0; x < qr.length; x++) {
                if (qr[y][x]) {
                    g.fillRect(x0 + x * cell, y0 + y * cell, cell, cell);
                }
            }
        }
        g.setColor(new Color(255, 255, 255, 200));
        g.fillRoundRect(80, 120, w - 160, 80, 40, 40);
        g.fillRoundRect(80, h - 180, w - 160, 60, 30, 30);
        g.dispose();
        return png(img);
    }

    /** QR code model 2, byte mode, error correction L, versions 1 to 6 (up to 134 bytes), mask 0. */
    static final class Qr {
        static final int[] DATA = {19, 34, 55, 80, 108, 136};
        static final int[] EC = {7, 10, 15, 20, 26, 18};
        static final int[] BLOCKS = {1, 1, 1, 1, 1, 2};

        static boolean[][] encode(byte[] text) {
            int v = 0;
            while (v < 6 && DATA[v] < text.length + 2) {
                v++;
            }
            if (v == 6) {
                throw new IllegalArgumentException("text too long for the poster QR code");
            }
            int version = v + 1, size = 17 + 4 * version;
            // data bits: mode, count, bytes, terminator, padding
            byte[] data = new byte[DATA[v]];
            int bit = 0;
            bit = put(data, bit, 0b0100, 4);
            bit = put(data, bit, text.length, 8);
            for (byte b : text) {
                bit = put(data, bit, b & 0xff, 8);
            }
            bit = put(data, bit, 0, Math.min(4, data.length * 8 - bit));
            bit = (bit + 7) / 8 * 8;
            for (int i = bit / 8, k = 0; i < data.length; i++, k++) {
                data[i] = (byte) (k % 2 == 0 ? 0xEC : 0x11);
            }
            // blocks with their error correction, interleaved
            int blocks = BLOCKS[v], per = DATA[v] / blocks, ec = EC[v];
            byte[] divisor = divisor(ec);
            byte[][] dataBlocks = new byte[blocks][], ecBlocks = new byte[blocks][];
            for (int b = 0; b < blocks; b++) {
                dataBlocks[b] = java.util.Arrays.copyOfRange(data, b * per, (b + 1) * per);
                ecBlocks[b] = remainder(dataBlocks[b], divisor);
            }
            byte[] all = new byte[DATA[v] + ec * blocks];
            int k = 0;
            for (int i = 0; i < per; i++) {
                for (int b = 0; b < blocks; b++) {
                    all[k++] = dataBlocks[b][i];
                }
            }
            for (int i = 0; i < ec; i++) {
                for (int b = 0; b < blocks; b++) {
                    all[k++] = ecBlocks[b][i];
                }
            }
            boolean[][] m = new boolean[size][size], fn = new boolean[size][size];
            for (int i = 0; i < size; i++) {
                set(m, fn, 6, i, i % 2 == 0);
                set(m, fn, i, 6, i % 2 == 0);
            }
            finder(m, fn, 3, 3);
            finder(m, fn, size - 4, 3);
            finder(m, fn, 3, size - 4);
            if (version > 1) {
                int c = size - 7;
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dx = -2; dx <= 2; dx++) {
                        set(m, fn, c + dx, c + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                    }
                }
            }
            // format bits: level L (01), mask 0
            int fmt = 1 << 3;
            int rem = fmt;
            for (int i = 0; i < 10; i++) {
                rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
            }
            int bits = (fmt << 10 | rem) ^ 0x5412;
            for (int i = 0; i <= 5; i++) {
                set(m, fn, 8, i, bit(bits, i));
            }
            set(m, fn, 8, 7, bit(bits, 6));
            set(m, fn, 8, 8, bit(bits, 7));
            set(m, fn, 7, 8, bit(bits, 8));
            for (int i = 9; i < 15; i++) {
                set(m, fn, 14 - i, 8, bit(bits, i));
            }
            for (int i = 0; i < 8; i++) {
                set(m, fn, size - 1 - i, 8, bit(bits, i));
            }
            for (int i = 8; i < 15; i++) {
                set(m, fn, 8, size - 15 + i, bit(bits, i));
            }
            set(m, fn, 8, size - 8, true);
            // data modules in the zigzag, with mask 0
            int i = 0;
            for (int right = size - 1; right >= 1; right -= 2) {
                if (right == 6) {
                    right = 5;
                }
                for (int vert = 0; vert < size; vert++) {
                    for (int j = 0; j < 2; j++) {
                        int x = right - j;
                        boolean up = ((right + 1) & 2) == 0;
                        int y = up ? size - 1 - vert : vert;
                        if (!fn[y][x]) {
                            boolean dark = i < all.length * 8 && bit(all[i >>> 3], 7 - (i & 7));
                            i++;
                            m[y][x] = dark ^ ((x + y) % 2 == 0);
                        }
                    }
                }
            }
            return m;
        }

        static int put(byte[] data, int bit, int value, int len) {
            for (int i = len - 1; i >= 0; i--, bit++) {
                if (((value >>> i) & 1) != 0) {
                    data[bit >>> 3] |= (byte) (0x80 >>> (bit & 7));
                }
            }
            return bit;
        }

        static boolean bit(int x, int i) {
            return ((x >>> i) & 1) != 0;
        }

        static void set(boolean[][] m, boolean[][] fn, int x, int y, boolean dark) {
            m[y][x] = dark;
            fn[y][x] = true;
        }

        static void finder(boolean[][] m, boolean[][] fn, int cx, int cy) {
            int size = m.length;
            for (int dy = -4; dy <= 4; dy++) {
                for (int dx = -4; dx <= 4; dx++) {
                    int d = Math.max(Math.abs(dx), Math.abs(dy)), x = cx + dx, y = cy + dy;
                    if (x >= 0 && x < size && y >= 0 && y < size) {
                        set(m, fn, x, y, d != 2 && d != 4);
                    }
                }
            }
        }

        static byte[] divisor(int degree) {
            byte[] r = new byte[degree];
            r[degree - 1] = 1;
            int root = 1;
            for (int i = 0; i < degree; i++) {
                for (int j = 0; j < r.length; j++) {
                    r[j] = (byte) mul(r[j] & 0xff, root);
                    if (j + 1 < r.length) {
                        r[j] ^= r[j + 1];
                    }
                }
                root = mul(root, 2);
            }
            return r;
        }

        static byte[] remainder(byte[] data, byte[] divisor) {
            byte[] r = new byte[divisor.length];
            for (byte b : data) {
                int f = (b ^ r[0]) & 0xff;
                System.arraycopy(r, 1, r, 0, r.length - 1);
                r[r.length - 1] = 0;
                for (int i = 0; i < r.length; i++) {
                    r[i] ^= (byte) mul(divisor[i] & 0xff, f);
                }
            }
            return r;
        }

        static int mul(int x, int y) {
            int z = 0;
            for (int i = 7; i >= 0; i--) {
                z = (z << 1) ^ ((z >>> 7) * 0x11D);
                z ^= ((y >>> i) & 1) * x;
            }
            return z;
        }
    }
}
