/*
 * Runs AES in CBC mode with PKCS5 padding over byte arrays for the BaseCipher string helpers. The
 * key string is forced to 16 characters. Both directions build the IV from the same constant, so
 * decryptBytes reverses encryptBytes when given the same key string. getInstance lazily creates
 * one shared instance.
 */
package com.mivaro.statistics.crypto;

import com.mivaro.statistics.charset.Charsets2;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher extends BaseCipher {
    private static AesCipher instance = null;

    public static AesCipher getInstance() {
        if (instance == null) {
            synchronized (AesCipher.class) {
                if (instance == null) {
                    instance = new AesCipher();
                }
            }
        }
        return instance;
    }

    // Pads with spaces or truncates the key to 16 characters
    private static SecretKeySpec buildKey(String key) {
        // A null key becomes empty and pads to 16 spaces. Length is counted in characters, not
        // bytes, so 16 two-byte UTF-8 characters yield a 32-byte AES key.
        key = key == null ? "" : key;
        StringBuffer buffer = new StringBuffer(key);
        while (buffer.length() < 16) {
            buffer.append(" ");
        }
        if (buffer.length() > 16) {
            buffer.setLength(16);
        }

        return new SecretKeySpec(buffer.toString().getBytes(Charsets2.UTF_8), "AES");
    }

    /**
     * Unlike buildKey, this does not accept null; otherwise it pads or cuts to 16 characters the
     * same way.
     */
    private static IvParameterSpec buildIv(String key) {
        StringBuffer buffer = new StringBuffer(key);
        while (buffer.length() < 16) {
            buffer.append(" ");
        }
        if (buffer.length() > 16) {
            buffer.setLength(16);
        }
        return new IvParameterSpec(buffer.toString().getBytes(Charsets2.UTF_8));
    }

    @Override
    public final byte[] encryptBytes(byte[] contents, String key) throws Exception {
        SecretKeySpec keySpec = buildKey(key);

        // PKCS5 padding always adds at least one byte and rounds up to a 16-byte block: 20 input
        // bytes give 32 ciphertext bytes, and 16 bytes also give 32.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = buildIv("1234567890123456");

        cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);

        return cipher.doFinal(contents);
    }

    @Override
    public final byte[] decryptBytes(byte[] contentHex, String key) throws Exception {
        SecretKeySpec keySpec = buildKey(key);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = buildIv("1234567890123456");

        cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
        // Throws if the input length is not a multiple of 16 or if the padding does not verify, as
        // can happen under a different key.
        return cipher.doFinal(contentHex);
    }
}
