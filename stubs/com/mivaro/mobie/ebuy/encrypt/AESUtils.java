/*
 * Stand-in for the AES helper of the encrypt library (com.mivaro.mobie.ebuy.encrypt.AESUtils).
 * It really encrypts and decrypts: AES/ECB/PKCS5Padding over UTF-8 text, output in URL-safe
 * Base64 without padding. The 128-bit key is the MD5 digest of the request-parameter key that
 * ProtectedLoginKey hands out; no key is written here. Failures surface as SecurityException,
 * the unchecked type the callers catch.
 */
package com.mivaro.mobie.ebuy.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static SecretKeySpec keySpec;

    private AESUtils() {
    }

    /** Encrypts text and returns it as URL-safe Base64 (no padding), ready for a query string. */
    public static String encodeAESBase64UrlSafe(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key());
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(encrypted);
        } catch (GeneralSecurityException e) {
            throw new SecurityException("AES encryption failed", e);
        }
    }

    /** Reverses {@link #encodeAESBase64UrlSafe(String)}. */
    public static String urlSafeDecodeBase64AES(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            byte[] data = Base64.getUrlDecoder().decode(encoded.trim());
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key());
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new SecurityException("AES decryption failed", e);
        }
    }

    private static synchronized SecretKeySpec key() throws GeneralSecurityException {
        if (keySpec == null) {
            String secret;
            try {
                secret = ProtectedLoginKey.getParamsKey();
            } catch (UnsatisfiedLinkError e) {
                throw new SecurityException("key library not loaded", e);
            }
            if (secret == null || secret.isEmpty()) {
                throw new SecurityException("no AES key");
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8));
            keySpec = new SecretKeySpec(digest, "AES");
        }
        return keySpec;
    }
}
