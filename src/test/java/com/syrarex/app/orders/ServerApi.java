package com.syrarex.app.orders;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Setup only: calls the stand-in server's API as another user (the seed seller) would, for the
 * seller's side of an order the buyer's test needs (confirm, adjust, ship, refund decisions).
 */
public class ServerApi {

    private final String token;

    private ServerApi(String token) {
        this.token = token;
    }

    /** Signs in (e.g. a seed seller) and keeps the session's token. */
    public static ServerApi login(String email, String password) {
        JsonObject user = call(null, "/user/account/login", "email", email, "password", password)
                .getAsJsonObject("data");
        return new ServerApi(user.get("token").getAsString());
    }

    /** The API as the user of this token (e.g. the app's own session, read from its preferences). */
    public static ServerApi of(String token) {
        return new ServerApi(token);
    }

    /** A new account, signed in (answers its API). */
    public static ServerApi register(String email, String password) {
        JsonObject user = call(null, "/user/account/regist", "email", email, "password", password)
                .getAsJsonObject("data");
        return new ServerApi(user.get("token").getAsString());
    }

    /** Calls a path under /api with form fields; answers the whole envelope. */
    public JsonObject post(String path, String... fields) {
        return call(token, path, fields);
    }

    /** Calls a path and fails unless the answer's code is 0; answers its data. */
    public JsonObject ok(String path, String... fields) {
        JsonObject env = post(path, fields);
        if (env.get("code").getAsInt() != 0) {
            throw new AssertionError(path + " answered " + env);
        }
        return env.get("data").isJsonObject() ? env.getAsJsonObject("data") : new JsonObject();
    }

    /** POSTs a form to /api/path and answers the whole envelope {code, message, data}. */
    public static JsonObject call(String token, String path, String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < fields.length; i += 2) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("https://www.shop-api.example/api" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) c.setRequestProperty("X-Client-Token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            }
            return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError("call " + path + ": " + e, e);
        }
    }
}
