/*
 * Encrypts request fields and decrypts responses with one fixed AES/CBC key and IV. Each call
 * builds a new Cipher, so calls share no state. encode adds URL encoding on top of encrypt's
 * Base64 output.
 */
package yl.novel.xsyd.util;

import android.util.Base64;

import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 *
 *  接口加解密：请求字段和返回数据用 AES/CBC 加密，再转成 Base64
 */
public class CryptoUtil {
    private static final String KEY = "yl.novel.xsyd.k1";
    private static final String IV = "0102030405060708";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String content) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes("UTF-8"));
        // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the value.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String content) throws Exception {
        // Expects NO_WRAP Base64 of the ciphertext; bad padding or a mismatched key throws from
        // doFinal.
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(bytes, "UTF-8");
    }

    /**
     * Encrypts and then URL-encodes, so the value can stand in a query string.
     */
    public static String encode(String content) throws Exception {
        return URLEncoder.encode(encrypt(content), "UTF-8");
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The UTF-8 byte count of KEY sets the AES key size (16, 24 or 32), and the IV must be 16
        // bytes, the AES block size.
        cipher.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        return cipher;
    }
}
