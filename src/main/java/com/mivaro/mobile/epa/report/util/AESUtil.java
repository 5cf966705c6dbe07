/*
 * String helpers for AES encryption and decryption, keyed by the bytes of a string, plus hex
 * conversion. The public methods encode ciphertext as Base64 or uppercase hex and return null or
 * empty input unchanged. When anything fails they log the error and return an empty string.
 * Cipher.getInstance is given only AES, so the mode and padding are the provider's defaults for
 * that name.
 */
package com.mivaro.mobile.epa.report.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    private static final String AES = "AES";
    private static final String UTF8 = "UTF-8";


    /**
     * Plaintext is turned into bytes with the platform charset, while the Base64 text is built as
     * UTF-8.
     */
    public static String encryptBase64(String aesKey, String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            byte[] bytes = content.getBytes();
            byte[] encryptedBytes = encrypt(aesKey, bytes);
            return newStringUtf8(Base64.encode(encryptedBytes, Base64.DEFAULT));
        } catch (Exception e) {
            SNLog.e("AESUtil", e.toString());
        }
        return "";
    }


    /**
     * Each ciphertext byte becomes two hex digits, so 16 bytes of ciphertext give 32 characters.
     */
    public static String encryptHex(String aesKey, String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            byte[] bytes = content.getBytes();
            byte[] encryptedBytes = encrypt(aesKey, bytes);
            return byte2hex(encryptedBytes);
        } catch (Exception e) {
            SNLog.e("AESUtil", e.toString());
        }
        return "";
    }


    /**
     * Reverses encryptBase64: it Base64-decodes the UTF-8 bytes, decrypts them and builds the
     * string with the platform charset. A wrong key or corrupt input gives the empty string.
     */
    public static String decryptBase64(String aesKey, String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            byte[] bytes = content.getBytes(UTF8);
            byte[] encryptedBytes = Base64.decode(bytes, Base64.DEFAULT);

            byte[] decryptedBytes = decrypt(aesKey, encryptedBytes);
            return new String(decryptedBytes);
        } catch (Exception e) {
            SNLog.e("AESUtil", e.toString());
        }
        return "";
    }


    /**
     * hex2byte returns null for odd-length or non-hex input. That null makes decrypt log and
     * return null, new String then throws, and the result is the empty string.
     */
    public static String decryptHex(String aesKey, String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            byte[] encryptedBytes = hex2byte(content);
            byte[] decryptedBytes = decrypt(aesKey, encryptedBytes);
            return new String(decryptedBytes);
        } catch (Exception e) {
            SNLog.e("AESUtil", e.toString());
        }
        return "";
    }


    private static byte[] encrypt(String aesKey, byte[] rawBytes) {
        try {
            // The key is the raw bytes of the string, so it must encode to 16, 24 or 32 bytes. Any
            // other length makes init throw, and the method returns null.
            SecretKeySpec key = new SecretKeySpec(aesKey.getBytes(), AES);
            Cipher encryptCipher = Cipher.getInstance(AES);
            encryptCipher.init(Cipher.ENCRYPT_MODE, key);

            return encryptCipher.doFinal(rawBytes);
        } catch (Exception e) {
            SNLog.e("AESUtil", e.toString());
        }
        return null;
    }

    private static byte[] decrypt(String aesKey, byte[] encryptedBytes) {
        try {
            SecretKeySpec key = new SecretKeySpec(aesKey.getBytes(), AES);
            Cipher decryptCipher = Cipher.getInstance(AES);
            decryptCipher.init(Cipher.DECRYPT_MODE, key);

            byte[] decryptedBytes = decryptCipher.doFinal(encryptedBytes);
            return decryptedBytes;
        } catch (Exception e) {
            SNLog.e("AESUtil", e.toString());
        }
        return null;
    }

    public static String newStringUtf8(byte[] bytes) {
        try {
            return new String(bytes, UTF8);
        } catch (UnsupportedEncodingException uee) {

            throw new RuntimeException(uee);
        }
    }

    /**
     * Trims the input, then returns null for null, empty or odd-length text. Each pair is parsed
     * as 0xNN, so 7F gives 127 and FF gives 255, which the cast stores as -1. Any pair that fails
     * to parse returns null.
     */
    public static byte[] hex2byte(String hexString) {
        if (hexString == null) {
            return null;
        }
        hexString = hexString.trim();
        int len = hexString.length();
        if (len <= 0 || len % 2 != 0) {
            return null;
        }
        byte[] b = new byte[len / 2];
        try {
            for (int i = 0; i < hexString.length(); i += 2) {
                b[i / 2] = (byte) Integer.decode("0x" + hexString.substring(i, i + 2)).intValue();
            }
            return b;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Masks each byte to 0-255 and left-pads single digits, so byte -1 gives FF and byte 10 gives
     * 0A. A null buffer throws.
     */
    public static String byte2hex(byte[] buffer) {
        StringBuilder h = new StringBuilder();
        for (int i = 0; i < buffer.length; i++) {
            String temp = Integer.toHexString(buffer[i] & 0xFF);
            if (temp.length() == 1) {
                h.append("0" + temp);
            } else {
                h.append(temp);
            }
        }
        return h.toString().toUpperCase();
    }
}
