/*
 * Storing goes encrypt, then encode, which gives one line of Base64 with no line breaks. Reading
 * goes decode, then decrypt with the same key text; decrypt returns bytes, not a String. Each call
 * builds a fresh Cipher from the key, so no state is shared between calls.
 */
package com.im.zeepson.teacher.manager;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps saved credentials unreadable: AES with a 128-bit key made from the key text (its MD5),
 * and Base64 for the text form.
 */
public class CipherHelper {

    private static byte[] crypt(int mode, byte[] data, String key) {
        try {
            byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(k, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any failure, such as input that does not decrypt under this key, is rethrown
            // unchecked, so callers get no checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static byte[] encrypt(String plain, String key) {
        return crypt(Cipher.ENCRYPT_MODE, plain.getBytes(), key);
    }

    public static byte[] decrypt(byte[] data, String key) {
        return crypt(Cipher.DECRYPT_MODE, data, key);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
