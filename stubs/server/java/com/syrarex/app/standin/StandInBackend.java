package com.syrarex.app.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

/**
 * Stand-in for the app's backend (https://www.shop-api.example/api and https://dev.shop-api.example/api).
 * <p>
 * A small working server, state in memory for one run: accounts and sessions (the token from login or
 * registration names the user on later calls; a call that needs a user without a valid token answers
 * 30001), the system configuration, the catalogue, cart, orders, payments, refunds, seller products and
 * shop settings, messages and balances. Every answer is the app's envelope
 * {"code":0,"message":"...","data":...}; code 0 is success, 30001 means the session is gone, any other
 * code carries the message the app shows. The catalogue seed, the system configuration and the texts of
 * the messages live in the data file standin/seed.json (a test resource).
 * <p>
 * Besides /api/... it serves, on the same hosts: GET /standin/mailbox?email=... (the last e-mailed code of
 * that address, as plain JSON; also written to java.io.tmpdir/standin-mailbox/&lt;email&gt;.txt), GET
 * /standin/media/... (uploaded pictures), GET /standin/img/... (generated seed pictures) and GET/POST
 * /standin/review?email=..|order_id=..&amp;result=pass|reject (the platform's review of a business licence or a
 * bank transfer; without it a review passes by itself after -Dstandin.review.seconds, 10 by default, -1 never).
 * Payment providers are not connected: PayPal/SOFORT get the page /standin/checkout, card registration is refused;
 * the order stays unpaid.
 * <p>
 * Started by the pom (exec-maven-plugin, process-test-classes) in its own JVM with the test classpath, or by
 * hand: java -Dstandin.keystore=target/tls/standin-server.p12 -Dstandin.storepass=changeit
 * -cp &lt;test classes&gt;:&lt;gson&gt; com.syrarex.app.standin.StandInBackend . HTTPS on 127.0.0.1:443
 * (-Dstandin.port to change), TLS 1.2 with the PKCS12 key "standin"; -Dstandin.echo=true prints each request
 * line and its answer code.
 */
public class StandInBackend {

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final boolean ECHO = Boolean.getBoolean("standin.echo");

    /** An API failure answered as {"code":code,"message":...}. */
    public static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        /** Sent beside code and message as "exception_data" when set. */
        JsonObject extra;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A non-JSON answer of an API path (the poster picture). */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One API call: answers the data part of the envelope (or throws ApiError). */
    public interface Handler {
        Object handle(Req r);
    }

    /** A request as the app sends it: query and form fields merged, uploaded files, headers. */
    public static class Req {
        public final String method, path, host;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final Store db;
        /** The message of a successful answer (a text key of seed.json or plain text). */
        public String message = "ok";

        Req(String method, String path, String host, Store db) {
            this.method = method;
            this.path = path;
            this.host = host;
            this.db = db;
        }

        public String lang() {
            String l = headers.get("x-client-language");
            return l == null || l.isEmpty() ? "en-us" : l.toLowerCase();
        }

        public String token() {
            String t = headers.get("x-client-token");
            if (t == null || t.isEmpty()) {
                t = params.get("token");
            }
            return t == null ? "" : t;
        }

        /** The signed-in user, or 30001. */
        public Store.User user() {
            Store.User u = db.userByToken(token());
            if (u == null) {
                throw new ApiError(30001, db.text(lang(), "need_login"));
            }
            return u;
        }

        public Store.User userOrNull() {
            return db.userByToken(token());
        }

        public String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        public boolean has(String name) {
            return !str(name).isEmpty();
        }

        public String need(String name) {
            String v = str(name);
            if (v.isEmpty()) {
                throw fail("missing_param", name);
            }
            return v;
        }

        public int integer(String name, int def) {
            String v = str(name);
            if (v.isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v.replace(',', '.'));
            } catch (NumberFormatException e) {
                throw fail("bad_param", name);
            }
        }

        public int needInt(String name) {
            need(name);
            return integer(name, 0);
        }

        public double number(String name, double def) {
            String v = str(name);
            if (v.isEmpty()) {
                return def;
            }
            try {
                return Double.parseDouble(v.replace(',', '.'));
            } catch (NumberFormatException e) {
                throw fail("bad_param", name);
            }
        }

        /** An error with a localised text of seed.json "texts". */
        public ApiError fail(String key, Object... args) {
            return new ApiError(10001, db.text(lang(), key, args));
        }

        public ApiError fail(int code, String key, Object... args) {
            return new ApiError(code, db.text(lang(), key, args));
        }

        /** Sets the success message from a text key. */
        public void say(String key, Object... args) {
            message = db.text(lang(), key, args);
        }

        /** https://host of this request, to build URLs the app can load. */
        public String base() {
            return "https://" + host;
        }
    }

    /** A multipart file part. */
    public static class Upload {
        public final String fileName, contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final Store db;
    final Map<String, Handler> routes = new HashMap<>();

    public StandInBackend(Store db) {
        this.db = db;
        AccountApi.register(this);
        CatalogApi.register(this);
        SellerApi.register(this);
        OrderApi.register(this);
    }

    /** Registers an API path (under /api). */
    public void on(String path, Handler h) {
        routes.put(path, h);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        String ks = System.getProperty("standin.keystore");
        String pass = System.getProperty("standin.storepass", "changeit");
        int port = Integer.getInteger("standin.port", 443);
        String ip = System.getProperty("standin.ip", "127.0.0.1");
        if (ks == null) {
            System.err.println("StandInBackend: -Dstandin.keystore=<p12> is required");
            System.exit(2);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, pass.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, pass.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLSv1.2");
        ssl.init(kmf.getKeyManagers(), null, null);

        final StandInBackend app = new StandInBackend(Store.load());
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress(ip, port), 64);
        } catch (IOException e) {
            System.err.println("StandInBackend: cannot listen on " + ip + ":" + port + ": " + e);
            System.exit(1);
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters p = getSSLContext().getDefaultSSLParameters();
                p.setProtocols(new String[]{"TLSv1.2"});
                params.setSSLParameters(p);
            }
        });
        server.createContext("/", app::serve);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("StandInBackend: listening on https://" + ip + ":" + port
                + " (www.shop-api.example, dev.shop-api.example)");
    }

    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "www.shop-api.example";
        }
        if (host.endsWith(":443")) {
            host = host.substring(0, host.length() - 4);
        }
        Req r = new Req(ex.getRequestMethod(), path, host, db);
        int status = 200;
        int code = 0;
        byte[] body = new byte[0];
        String type = "application/json; charset=utf-8";
        try {
            for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
            }
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            byte[] in = readAll(ex.getRequestBody());
            String ctype = r.headers.get("content-type");
            if (ctype != null && ctype.startsWith("multipart/form-data")) {
                parseMultipart(in, ctype, r);
            } else if (in.length > 0) {
                parseQuery(new String(in, StandardCharsets.UTF_8), r.params);
            }
            if (path.startsWith("/api/")) {
                Handler h = routes.get(path.substring(4));
                JsonObject env = new JsonObject();
                if (h == null) {
                    status = 404;
                    code = 404;
                    env.addProperty("code", 404);
                    env.addProperty("message", db.text(r.lang(), "unknown_path", path));
                    env.add("data", JsonNull.INSTANCE);
                } else {
                    Object data;
                    try {
                        synchronized (db) {
                            db.tick();
                            data = h.handle(r);
                        }
                        env.addProperty("code", 0);
                        env.addProperty("message", r.message);
                        env.add("data", data instanceof Raw ? JsonNull.INSTANCE : GSON.toJsonTree(data));
                    } catch (ApiError e) {
                        data = null;
                        code = e.code;
                        env.addProperty("code", e.code);
                        env.addProperty("message", e.getMessage());
                        env.add("data", JsonNull.INSTANCE);
                        if (e.extra != null) {
                            env.add("exception_data", e.extra);
                        }
                    }
                    if (data instanceof Raw) {
                        type = ((Raw) data).type;
                        env = null;
                        body = ((Raw) data).bytes;
                    }
                }
                if (env != null) {
                    body = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
                }
            } else if (path.startsWith("/standin/")) {
                Object[] res;
                synchronized (db) {
                    db.tick();
                    res = Extras.serve(r, path.substring(9));
                }
                status = (Integer) res[0];
                type = (String) res[1];
                body = (byte[]) res[2];
                code = status;
            } else {
                status = 404;
                code = 404;
                body = "{\"code\":404,\"message\":\"not found\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            code = 500;
            JsonObject env = new JsonObject();
            env.addProperty("code", 500);
            env.addProperty("message", "stand-in error: " + e);
            env.add("data", JsonNull.INSTANCE);
            body = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        }
        if (ECHO) {
            String q = ex.getRequestURI().getRawQuery();
            System.out.println(ex.getRequestMethod() + " " + host + path + (q == null ? "" : "?" + q)
                    + " -> " + status + " code=" + code);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.put(k, v);
        }
    }

    /** multipart/form-data: text parts become params, file parts become uploads. */
    static void parseMultipart(byte[] in, String ctype, Req r) {
        String boundary = null;
        for (String p : ctype.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(in, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < in.length && in[start] == '-' && in[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headEnd = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) {
                break;
            }
            String head = new String(in, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(in, delim, headEnd + 4);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the delimiter
            byte[] content = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(in, headEnd + 4, content, 0, content.length);
            String name = null, fileName = null, partType = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                String low = line.toLowerCase();
                if (low.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    fileName = attr(line, "filename");
                } else if (low.startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    r.files.put(name, new Upload(fileName, partType, content));
                } else {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    static String attr(String header, String key) {
        int i = header.indexOf("; " + key + "=\"");
        if (i < 0) {
            i = header.indexOf(";" + key + "=\"");
            if (i < 0) {
                return null;
            }
            i -= 1;
        }
        int s = i + key.length() + 4;
        int e = header.indexOf('"', s);
        return e < 0 ? null : header.substring(s, e);
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
