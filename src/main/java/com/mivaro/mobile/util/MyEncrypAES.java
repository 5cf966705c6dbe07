/*
 * Wraps AES in CBC mode with PKCS5 padding behind one shared instance and builds a 16-byte key
 * from a string. Each encryption draws a fresh random IV and puts it in front of the ciphertext,
 * and decryption reads the IV back from the first 16 bytes. The ciphers are created once in the
 * constructor and set up again on every call.
 */
package com.mivaro.mobile.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MyEncrypAES {

    private static String aesKey;
    private static MyEncrypAES instance = new MyEncrypAES(aesKey);
    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;
    private Key key = null;

    private MyEncrypAES(String keyvalue) {
        Security.addProvider(new com.sun.crypto.provider.SunJCE());
        // A null or empty key string falls back to the built-in default.
        if (TextUtils.isEmpty(keyvalue))
            keyvalue = "AES_KEY_PLACEHOLDER";

        byte[] arrBTmp = null;
        try {
            arrBTmp = keyvalue.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
        }

        // The key is always 16 bytes (AES-128): a shorter GBK encoding is padded on the right with
        // zeros, and a longer one is cut to its first 16 bytes. Example: a 5-byte key fills
        // indexes 0 to 4 and leaves 5 to 15 at 0.
        byte[] arrB = new byte[16]; // 创建一个空的16位字节数组（默认值为0）

        if (arrBTmp == null) return;
        for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
            arrB[i] = arrBTmp[i];
        }

        key = new SecretKeySpec(arrB, "AES");

        try {
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Initializing without an IV makes the provider generate a random one, and
            // EncrytorUTF8 initializes again, so each call gets its own IV.
            encryptCipher.init(Cipher.ENCRYPT_MODE, key);
            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
        }

    }

    /**
     * Returns the shared instance, whose key and ciphers were fixed when the class was
     * initialized.
     */
    public static MyEncrypAES getInstance(String key) {
        aesKey = key;
        return instance;
    }

    /**
     * Encodes the text as GBK bytes before encrypting, and returns null only if GBK is not
     * supported.
     */
    public byte[] Encrytor(String src) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

        byte[] string = null;
        try {
            string = src.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
        }
        if (string == null) return null;
        return EncrytorUTF8(string);
    }

    /**
     * Encrypts the bytes as given; no character encoding is applied here. The result is a fresh
     * random 16-byte IV followed by the ciphertext.
     */
    public byte[] EncrytorUTF8(byte[] src) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] iv = encryptCipher.getIV();
        byte[] des = encryptCipher.doFinal(src);
        // The output is the IV (16 bytes for AES) followed by the ciphertext. Example: 20 input
        // bytes pad to 32 bytes of ciphertext, for 48 bytes in all.
        byte[] rtn = Arrays.copyOf(iv, iv.length + des.length);
        System.arraycopy(des, 0, rtn, iv.length, des.length);
        return rtn;
    }

    /**
     * Takes the IV and ciphertext as EncrytorUTF8 returns them. Cipher objects keep state between
     * calls, so concurrent calls on this shared instance must not overlap.
     */
    public byte[] Decryptor(byte[] src) throws InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // The first 16 bytes are the IV and the rest are the ciphertext; input shorter than 16
        // bytes throws instead of returning.
        decryptCipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(src, 0, 16));
        return decryptCipher.doFinal(src, 16, src.length - 16);
    }
}
