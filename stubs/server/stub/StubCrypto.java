/*
 * Encrypts and decrypts UTF-8 text as Base64 with JDK AES, always with PKCS5 padding. encrypt and
 * decrypt use CBC with a fixed key and IV, while adEncrypt and adDecrypt use ECB with a second
 * key.
 */
package stub;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the servers' side of the two wire encryptions, in JDK classes: the app's
 * (yl.novel.xsyd.util.CryptoUtil: AES/CBC, Base64) and the ad SDK's
 * (zsjh.advertising.system.utils.EncryptionAES: AES/ECB, Base64). Same keys as the app's classes.
 */
public final class StubCrypto {
    private static final byte[] KEY = "yl.novel.xsyd.k1".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "0102030405060708".getBytes(StandardCharsets.UTF_8);
    private static final byte[] AD_KEY = "zsjhAdSystem2017".getBytes(StandardCharsets.UTF_8);

    private StubCrypto() {
    }

    public static String encrypt(String text) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String text) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    public static String adEncrypt(String text) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AD_KEY, "AES"));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String adDecrypt(String text) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AD_KEY, "AES"));
        return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
