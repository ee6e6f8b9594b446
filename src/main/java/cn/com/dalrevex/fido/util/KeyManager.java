package cn.com.dalrevex.fido.util;

import android.content.Context;
import android.util.Base64;

import cn.com.dalrevex.fido.bean.Version;
import cn.com.dalrevex.fido.bean.authenticator.KeyHandle;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The built-in authenticator's keys. The key pairs (RSA, for SHA256withRSA) are
 * made with java.security and kept by alias in the app's private storage (AuthPreferences), where
 * a device would keep them in its key store; key handles are wrapped with an AES key kept there too.
 */
public final class KeyManager {

    /**
     * Name of the kept AES key that wraps the key handles.
     */
    private static final String WRAPPING_KEY = "fido.keyHandleWrappingKey";

    private static final int BASE64URL = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private KeyManager() {
    }

    /**
     * The app's kept values, found through the running application when no Context is handed in.
     */
    static AuthPreferences store() {
        try {
            Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return AuthPreferences.getInstance((Context) application);
        } catch (Exception e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    /**
     * Makes a new pair for alias and keeps it in place of an earlier one. Both signature algorithms
     * of the authenticators (99 and 101) use RSA 2048.
     */
    public static KeyPair createKeyPair(int alg, String alias, Context context) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair keyPair = generator.generateKeyPair();
            String kept = Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.NO_WRAP) + ","
                    + Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
            (context == null ? store() : AuthPreferences.getInstance(context)).putString(alias, kept);
            return keyPair;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The pair kept for alias, or null when none is.
     */
    public static KeyPair loadKeyPair(String alias) {
        String kept = store().getString(alias);
        if (kept == null || kept.indexOf(',') < 0) {
            return null;
        }
        try {
            String[] parts = kept.split(",");
            KeyFactory factory = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(parts[0], Base64.NO_WRAP)));
            PublicKey publicKey = factory.generatePublic(new X509EncodedKeySpec(Base64.decode(parts[1], Base64.NO_WRAP)));
            return new KeyPair(publicKey, privateKey);
        } catch (Exception e) {
            return null;
        }
    }

    public static PrivateKey getPrivateKey(String alias) {
        KeyPair keyPair = loadKeyPair(alias);
        return keyPair == null ? null : keyPair.getPrivate();
    }

    /**
     * The public key as X.509 DER (SubjectPublicKeyInfo).
     */
    public static byte[] encodePublicKey(KeyPair keyPair) {
        return keyPair.getPublic().getEncoded();
    }

    /**
     * The key handle wrapped with AES-GCM under the kept wrapping key, base64url. The IV is derived
     * from the content, so one handle always gives the same text (its key ID rests on that).
     */
    public static String encodeKeyHandle(KeyHandle keyHandle) {
        try {
            byte[] key = wrappingKey();
            byte[] plain = JSON.toJSONString(keyHandle).getBytes(StandardCharsets.UTF_8);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            byte[] iv = Arrays.copyOf(mac.doFinal(plain), 12);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain);
            byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, BASE64URL);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The key handle that encodeKeyHandle wrapped, or null for one this authenticator did not make.
     */
    public static KeyHandle loadKeyHandle(String keyHandle) {
        try {
            byte[] in = Base64.decode(keyHandle, BASE64URL);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(wrappingKey(), "AES"), new GCMParameterSpec(128, in, 0, 12));
            byte[] plain = cipher.doFinal(in, 12, in.length - 12);
            return JSON.parseObject(new String(plain, StandardCharsets.UTF_8), KeyHandle.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static synchronized byte[] wrappingKey() throws Exception {
        AuthPreferences store = store();
        String kept = store.getString(WRAPPING_KEY);
        if (kept == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            kept = Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
            store.putString(WRAPPING_KEY, kept);
        }
        return Base64.decode(kept, Base64.NO_WRAP);
    }

    /**
     * User verification index: SHA-256 of the key ID and the enrolled fingers' id.
     */
    public static byte[] computeUvi(String keyID, String fingerId) {
        return CryptoTools.hashWithAlgorithm(keyID + fingerId, "SHA256");
    }

    /**
     * The key handle access token bound to appId: hex SHA-256 of the token and the app ID.
     */
    public static String deriveAccessToken(String token, String appId) {
        return CryptoTools.hashString((token == null ? "" : token) + appId);
    }

    /**
     * The vendor part of an AAID ("004D" of "004D#0001").
     */
    public static String getVendorPrefix(String aaid) {
        if (aaid == null || aaid.indexOf('#') < 0) {
            return aaid;
        }
        return aaid.substring(0, aaid.indexOf('#'));
    }

    /**
     * UAF 1.0; the numbers are boxed with Short.valueOf, as FidoUtils compares them with ==.
     */
    public static Version getCurrentVersion() {
        Version version = new Version();
        version.major = Short.valueOf((short) 1);
        version.minor = Short.valueOf((short) 0);
        return version;
    }
}
