/*
 * Stores settings in named SharedPreferences files, caching one SPUtils and one SharedPreferences
 * per file name in two static maps that getInstance fills together. Every value is written as a
 * string: the key is encoded with EncodeUtils, and the value is encoded and then AES-encrypted
 * with the first eight characters of the KeyUtils key; reads reverse both steps and the typed
 * getters parse the resulting text.
 */
package com.fast.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fast.library.AppHolder;

import java.util.HashMap;
import java.util.Map;

//Preferences 操作属性设置，使用单独的一套工具类
public final class SPUtils {
    private static Map<String, SharedPreferences> preferences = new HashMap<>(); // 多个Sp时存入多个引用
    private static Map<String, SPUtils> instances = new HashMap<>();
    private String fileName = ""; // Sp名称

    private SPUtils(String fileName) {
        this.fileName = fileName;
    }

    public static SPUtils getInstance(String fileName) {
        if (TextUtils.isEmpty(fileName))
            new RuntimeException("SPUtils this fileName is null");

        SPUtils instance;
        // The first request for a name opens the file in MODE_PRIVATE and caches both objects;
        // later requests return the cached instance, so all callers share one object per file.
        if (preferences.get(fileName) == null) {
            instance = new SPUtils(fileName);
            preferences.put(fileName, AppHolder.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE));
            instances.put(fileName, instance);
        } else {
            instance = instances.get(fileName);
        }

        return instance;
    }

    public boolean contains(String key) {
        if (StringUtils.isEmpty(key))
            return false;
        // The lookup uses the encoded key, so an entry stored under the raw key is not found.
        return preferences.get(fileName).contains(encryptKey(key));
    }

    public void putInt(String key, int value) {
        // Numbers go through putString, so 12 is stored as the encrypted text "12".
        putString(key, String.valueOf(value));
    }

    public void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putString(String key, String value) {
        // apply() writes asynchronously, while remove and clear use commit().
        preferences.get(fileName).edit().putString(encryptKey(key), encryptValue(value)).apply(); // API 9 apply()
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        // A missing key returns defaultValue, and a stored value that decrypts to empty text also
        // falls back to it through toInt.
        return contains(key) ? NumberUtils.toInt(getString(key), defaultValue) : defaultValue;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // The default is passed as text and parsed back, so anything other than "true", in any
        // letter case, reads as false.
        return Boolean.parseBoolean(getString(key, String.valueOf(defaultValue)));
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        // Reading with a null default lets absent and empty entries both fall through to
        // defaultValue; a value that fails to decrypt comes back as an empty string, not the
        // default.
        String value = preferences.get(fileName).getString(encryptKey(key), null);
        if (!TextUtils.isEmpty(value))
            return decryptValue(value);
        return defaultValue;
    }

    /**
     * 删除指定的键（编码后的键与原始键都会删除），使用 commit 同步提交
     *
     * @param keys
     */
    public void remove(String... keys) {
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                // Each key gets its own editor and commit, so removing three keys makes three
                // synchronous writes.
                preferences.get(fileName).edit().remove(encryptKey(key)).remove(key).commit();
            }
        }
    }

    public void clear() {
        // Clears the whole file, including entries not written through this class's encoding.
        preferences.get(fileName).edit().clear().commit();
    }

    /**
     * 对键进行编码
     *
     * @param key
     * @return
     */
    private String encryptKey(String key) {
        // Null and empty keys all map to the same empty-string entry.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return EncodeUtils.encode(key.getBytes());
    }

    /**
     * 先编码再加密值，失败时返回空字符串
     *
     * @param key
     * @return
     */
    private String encryptValue(String key) {
        String crypt = key;

        // Null and empty input passes through unchanged; a failure, such as a KeyUtils key shorter
        // than eight characters, stores an empty string, which getString later treats as missing.
        if (!TextUtils.isEmpty(key)) {
            try {
                String bs = EncodeUtils.encode(key.getBytes());
                String b = AesUtils.encrypt(bs, KeyUtils.getKey(ContextUtils.getContext()).substring(0, 8));
                crypt = b;
            } catch (Exception e) {
                LogUtils.error(e);
                crypt = "";
            }
        }
        return crypt;
    }

    private String decryptValue(String key) {
        String value = key;

        if (!TextUtils.isEmpty(key)) {
            try {
                // Decryption runs before decoding, the reverse of encryptValue, and the decoded
                // bytes are read as UTF-8.
                String v = AesUtils.decrypt(key, KeyUtils.getKey(ContextUtils.getContext()).substring(0, 8));
                value = new String(EncodeUtils.decode(v), "UTF-8");
            } catch (Exception ex) {
                LogUtils.error(ex);
                value = "";
            }
        }
        return value;
    }
}
