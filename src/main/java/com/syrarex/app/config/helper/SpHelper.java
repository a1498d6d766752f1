/*
 * Wraps a named key-value preferences store so callers can read and write plain strings, and also
 * objects and lists encoded as JSON, under string keys. get() returns a new Builder on each call,
 * so a name set with setFileName lasts only for that chain; otherwise the default store name is
 * used. All reads go through readString and all writes through saveString, and each of these looks
 * the store up again through getSp. The typed readers decode the JSON that readString returns, and
 * the typed writers encode to JSON before calling saveString. Key holds the key names used by
 * other classes.
 */
package com.syrarex.app.config.helper;

import com.fast.library.utils.JsonUtils;
import com.fast.library.utils.SPUtils;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;

/**
 * Sp帮助
 */
public class SpHelper {

    public static Builder get() {
        return new Builder();
    }

    public static class Builder {

        /**
         * Store name used when setFileName is never called or is only given empty values.
         */
        private String fileName = "Eruope99";

        /**
         * 设置存储文件名称
         */
        public Builder setFileName(String fileName) {
            // A null or empty name is ignored, so the name already in effect is kept.
            if (StringUtils.isNotEmpty(fileName)) {
                this.fileName = fileName;
            }
            return this;
        }

        /**
         * 获取当前SharePreference
         */
        public SPUtils getSp() {
            return SPUtils.getInstance(fileName);
        }

        /**
         * 读取存储的对象
         */
        public <T> T readModel(String key, Class<T> clazz) {
            String json = readString(key);
            // A missing key gives "" from readString, so this returns null and never tries to
            // parse an empty string.
            if (StringUtils.isNotEmpty(json)) {
                return JsonUtils.fromJson(json, clazz);
            }
            return null;
        }

        /**
         * 读取存储的数组
         */
        public <T> ArrayList<T> readList(String key, Class<T> clazz) {
            String json = readString(key);
            if (StringUtils.isNotEmpty(json)) {
                // Like readModel, a missing or empty entry gives null here, not an empty list.
                return (ArrayList<T>) JsonUtils.fromJsonList(json, clazz);
            }
            return null;
        }

        /**
         * 读取存储的字符串
         */
        public String readString(String key) {
            // A null or empty key, or a key absent from the store, gives "" rather than null, so
            // callers can test the result with isNotEmpty.
            if (StringUtils.isNotEmpty(key) && getSp().contains(key)) {
                return getSp().getString(key);
            }
            return "";
        }

        /**
         * 写入字符串到SharePreference
         */
        public void saveString(String key, String value) {
            // A null or empty key writes nothing and fails silently.
            if (StringUtils.isNotEmpty(key)) {
                getSp().putString(key, value);
            }
        }

        /**
         * 写入对象到SharePreference
         */
        public <T> void saveModel(String key, T model) {
            // A null model writes nothing, so any value stored earlier under this key is kept.
            if (model != null) {
                saveString(key, JsonUtils.toJson(model));
            }
        }

        /**
         * 写入数组到SharePreference
         */
        public <T> void saveList(String key, ArrayList<T> model) {
            // An empty list also writes nothing, so saving [] does not clear an older list and the
            // key keeps its previous contents.
            if (model != null && !model.isEmpty()) {
                saveString(key, JsonUtils.toJson(model));
            }
        }

    }

    /**
     * 常量
     */
    public interface Key {

        /**
         * 设置别名是否成功
         */
        String SET_ALIAS_SUCCESS = "SET_ALIAS_SUCCESS";

        /**
         * 更新提示
         */
        String UPDATE_TIPS = "UPDATE_TIPS";

        /**
         * TOKEN
         */
        String TOKEN = "TOKEN";

        /**
         * 当前身份
         */
        String CURRENT_ROLE = "CURRENT_ROLE";
        /**
         * 消息订阅情况
         */
        String ACCEPT_EMAIL_PUSH = "ACCEPT_EMAIL_PUSH";

        /**
         * 推送订阅情况
         */
        String ACCEPT_PUSH_MESSAGE = "ACCEPT_PUSH_MESSAGE";

        String COUNTRY = "COUNTRY";

        String VERSION_NAME = "VERSION_NAME";
    }

}
