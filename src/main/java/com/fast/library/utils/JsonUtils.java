package com.fast.library.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * JSON helpers on Gson. Parsing never throws: a failure is logged, and the caller gets null for an
 * object, an empty list for a list, "" for a text field and 0 for a number field.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    /**
     * Fields and classes the strategy skips are left out of the JSON.
     */
    public static String toJson(Object src, ExclusionStrategy strategy) {
        return new GsonBuilder().setExclusionStrategies(strategy).create().toJson(src);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtils.error(e);
            return null;
        }
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /**
     * Parses a JSON array whose elements are clazz objects.
     */
    public static <T> ArrayList<T> fromJsonList(String json, Class<T> clazz) {
        ArrayList<T> list = null;
        if (StringUtils.isNotEmpty(json)) {
            try {
                list = GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
            } catch (Exception e) {
                LogUtils.error(e);
            }
        }
        return list != null ? list : new ArrayList<T>();
    }

    public static <T> ArrayList<T> parseList(String json, Class<T> clazz) {
        return fromJsonList(json, clazz);
    }

    public static <T> ArrayList<T> getList(String json, Class<T> clazz) {
        return fromJsonList(json, clazz);
    }

    /**
     * The value of a top-level field as text: a string or number as written, an object or array
     * as its JSON. A missing or null field, or a json that is not an object, gives "".
     */
    public static String getString(String json, String key) {
        JsonElement element = getElement(json, key);
        if (element == null) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * The value of a top-level field as an int; 0 when it is missing, null or not a number.
     */
    public static int getInt(String json, String key) {
        JsonElement element = getElement(json, key);
        if (element != null && element.isJsonPrimitive()) {
            try {
                return element.getAsInt();
            } catch (Exception e) {
                LogUtils.error(e);
            }
        }
        return 0;
    }

    /**
     * The JSON text of a top-level object field, or "" when the field is not an object.
     */
    public static String getJsonObject(String json, String key) {
        JsonElement element = getElement(json, key);
        return element != null && element.isJsonObject() ? element.toString() : "";
    }

    private static JsonElement getElement(String json, String key) {
        if (StringUtils.isEmpty(json) || StringUtils.isEmpty(key)) {
            return null;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (root.isJsonObject()) {
                JsonObject object = root.getAsJsonObject();
                JsonElement element = object.get(key);
                if (element != null && !element.isJsonNull()) {
                    return element;
                }
            }
        } catch (Exception e) {
            LogUtils.error(e);
        }
        return null;
    }
}
