/*
 * Turns a string into Base64 text of its AES encryption and back again. Both directions build a
 * fresh Cipher from the same fixed KEY and mode, so Decrypt only undoes text that Encrypt
 * produced.
 */
package zsjh.advertising.system.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 广告接口加解密（AES/ECB，Base64）
 */
public class EncryptionAES {
    private static final String KEY = "zsjhAdSystem2017";

    public static String Encrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
        return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String Decrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
        // NO_WRAP matches the output of Encrypt, and errors from Base64 decoding or from doFinal
        // reach the caller through throws Exception.
        return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), "UTF-8");
    }
}
