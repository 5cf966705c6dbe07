/*
 * Runs RSA with PKCS#1 padding over byte arrays for the BaseCipher string helpers. encryptBytes
 * takes a Base64 X.509 public key and decryptBytes takes a Base64 PKCS#8 private key. Input larger
 * than one block is split into fixed-size chunks, each run through its own doFinal, and the
 * outputs are joined. Key parsing failures are rethrown as plain Exceptions with their own
 * messages. getInstance lazily creates a shared instance.
 */
package com.mivaro.statistics.crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaCipher extends BaseCipher {
    /**
     * Largest plaintext chunk given to one doFinal. decryptBytes splits ciphertext every
     * decryptBlockSize bytes, so a round trip requires each encrypted chunk to come out at exactly
     * that size.
     */
    private final int encryptBlockSize = 117;
    private final int decryptBlockSize = 128;
    private static RsaCipher instance = null;

    public RsaCipher() {
    }

    public static RsaCipher getInstance() {
        if (instance == null) {
            synchronized (RsaCipher.class) {
                if (instance == null) {
                    instance = new RsaCipher();
                }
            }
        }
        return instance;
    }

    private static PublicKey loadPublicKey(String publicKey) throws Exception {
        try {
            // Flag 0 is Base64 DEFAULT mode; the decoded bytes must form an X.509 public key
            // structure.
            byte[] buffer = Base64.decode(publicKey, 0);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    /**
     * Same steps as loadPublicKey, but the decoded bytes must be PKCS#8, and a private key is
     * returned.
     */
    private static PrivateKey loadPrivateKey(String privateKey) throws Exception {
        try {
            byte[] buffer = Base64.decode(privateKey, 0);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }

    @Override
    public final byte[] encryptBytes(byte[] contentByte, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        PublicKey rsaPublicKey = loadPublicKey(publicKey);
        cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
        int inputLen = contentByte.length;
        // Shorter input goes through one doFinal. Input of exactly 117 bytes enters the loop,
        // which still encrypts it as a single chunk.
        if (inputLen < encryptBlockSize) {
            return cipher.doFinal(contentByte);
        }
        // Encrypt block by block, since RSA limits the input size per operation
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        int i = 0;
        while (true) {
            byte[] cache;
            int remain = inputLen - offSet;
            if (remain > 0) {
                if (remain > encryptBlockSize) {
                    cache = cipher.doFinal(contentByte, offSet, encryptBlockSize);
                } else {
                    cache = cipher.doFinal(contentByte, offSet, remain);
                }
                out.write(cache, 0, cache.length);
                // Offsets advance by whole blocks. For 300 bytes, chunks of 117, 117 and 66 are
                // encrypted at offsets 0, 117 and 234. The next offset, 351, leaves a negative
                // remainder, so the loop returns.
                offSet = (++i) * encryptBlockSize;
            } else {
                byte[] encryptedData = out.toByteArray();
                out.close();
                return encryptedData;
            }
        }
    }

    @Override
    public final byte[] decryptBytes(byte[] contentHex, String privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        PrivateKey rsaPrivateKey = loadPrivateKey(privateKey);
        cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey);
        int inputLen = contentHex.length;
        // Ciphertext under one block is decrypted whole. Longer input is cut every 128 bytes, so a
        // 256-byte input is decrypted as two chunks at offsets 0 and 128.
        if (inputLen < decryptBlockSize) {
            return cipher.doFinal(contentHex);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        int i = 0;
        while (true) {
            byte[] cache;
            int remain = inputLen - offSet;
            if (remain > 0) {
                if (remain > decryptBlockSize) {
                    cache = cipher.doFinal(contentHex, offSet, decryptBlockSize);
                } else {
                    cache = cipher.doFinal(contentHex, offSet, remain);
                }
                out.write(cache, 0, cache.length);
                offSet = (++i) * decryptBlockSize;
            } else {
                byte[] decryptedData = out.toByteArray();
                out.close();
                return decryptedData;
            }
        }
    }
}
