package cn.com.dalrevex.fido.util;

import android.content.Context;
import android.util.Base64;

import cn.com.dalrevex.fido.bean.SecCheckResult;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Arrays;

/**
 * Digests, nonces and the signing step of the built-in authenticator.
 */
public final class CryptoTools {

    private CryptoTools() {
    }

    /**
     * The digest of the UTF-8 text; "SHA256" names SHA-256. Null for an unknown algorithm.
     */
    public static byte[] hashWithAlgorithm(String text, String algorithm) {
        try {
            String name = algorithm.matches("SHA\\d+") ? "SHA-" + algorithm.substring(3) : algorithm;
            return MessageDigest.getInstance(name).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * SHA-256 of the text in lower-case hex (64 characters).
     */
    public static String hashString(String text) {
        byte[] digest = hashWithAlgorithm(text, "SHA256");
        return String.format("%064x", new BigInteger(1, digest));
    }

    /**
     * The private key's PKCS#8 bytes in base64.
     */
    public static String encodePrivateKey(PrivateKey privateKey) {
        return Base64.encodeToString(privateKey.getEncoded(), Base64.NO_WRAP);
    }

    /**
     * 16 random bytes.
     */
    public static byte[] generateNonce() {
        byte[] nonce = new byte[16];
        new SecureRandom().nextBytes(nonce);
        return nonce;
    }

    /**
     * Removes the kept entry of that name (a key pair, or a count such as "PINErrorCount"); a missing
     * one is fine.
     */
    public static void deleteKey(String name) {
        KeyManager.store().remove(name);
    }

    /**
     * Signs toSign with the Signature the finger unlocked and gives the certificate its serial
     * number (64 bits of SHA-256 over the certificate data and that signature). The table file, the
     * alias and the opaque bytes are handed in unread. Null when signing fails.
     */
    public static SecCheckResult secCheck(Context context, String tablePath, Signature signature, String alias,
                                          byte[] opaque, byte[] certData, byte[] toSign) {
        try {
            signature.update(toSign);
            SecCheckResult result = new SecCheckResult();
            result.signature = signature.sign();
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            if (certData != null) {
                digest.update(certData);
            }
            result.serialNumber = new BigInteger(1, Arrays.copyOf(digest.digest(result.signature), 8));
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
