package com.fast.library.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding on text. The 128-bit key and the IV are both derived from the password
 * (the MD5 of its UTF-8 bytes, and the MD5 of that), so the same password always decrypts what it
 * encrypted. The cipher text is Base64.
 */
public final class AesUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private AesUtils() {
    }

    public static String encrypt(String content, String password) throws Exception {
        byte[] result = createCipher(Cipher.ENCRYPT_MODE, password).doFinal(content.getBytes(UTF_8));
        return EncodeUtils.encode(result);
    }

    /**
     * Throws when the text was not made by encrypt with the same password.
     */
    public static String decrypt(String content, String password) throws Exception {
        byte[] result = createCipher(Cipher.DECRYPT_MODE, password).doFinal(EncodeUtils.decode(content));
        return new String(result, UTF_8);
    }

    private static Cipher createCipher(int mode, String password) throws Exception {
        byte[] key = KeyUtils.digest("MD5", password.getBytes(UTF_8));
        byte[] iv = KeyUtils.digest("MD5", key);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
