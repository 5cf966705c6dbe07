/*
 * Encrypts and decrypts strings with AES-128 in CBC mode with PKCS5 padding, deriving the key from
 * a password string with PBKDF2-HMAC-SHA1 instead of using its bytes directly. The public methods
 * wrap the private encrypt and decrypt, which both call getRawKey and build the same IV. The
 * ciphertext is carried as Base64 or hex text. The private methods throw on failure, and the
 * public ones catch, print the stack trace and return an empty string. In every method a
 * PatchProxy result marked isSupported replaces the body.
 */
package com.mivaro.mobile.epa.symencrypt;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.symencrypt.codec.HexUtil;

import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESWithPBKDFTwo {
    private final static String DEFAULTSALT = "sn201209";
    /**
     * Every derivation uses these same salt bytes, so one password always derives one key. That is
     * what lets decrypt rebuild the key that encrypt used.
     */
    private static byte[] SALT = DEFAULTSALT.getBytes();
    private final static String UTF8 = "UTF-8";
    private static final int ITERATION_COUNT = 50;
    private static final int KEY_LENGHT = 128;
    private static final String AES = "AES";
    private static final String PBKDF2WithHmacSHA1 = "PBKDF2WithHmacSHA1";
    private static final String CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runs PBKDF2 with HMAC-SHA1 over SALT for 50 iterations and returns KEY_LENGHT bits, that is
     * 128 bits or 16 bytes. Any password length therefore yields a valid AES-128 key. A null key
     * fails earlier, at key.toCharArray() in the callers, and errors propagate up to the public
     * methods.
     */
    private static byte[] getRawKey(char[] password) throws Exception {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{password}, null, changeQuickRedirect, true, 17497,
                new Class[]{char[].class}, byte[].class);
        if (patchResult.isSupported) {
            return (byte[]) patchResult.result;
        }
        int keyLength = KEY_LENGHT;
        final SecretKeyFactory secretKeyFactory;
        secretKeyFactory = SecretKeyFactory.getInstance(PBKDF2WithHmacSHA1);
        final KeySpec keySpec;
        keySpec = new PBEKeySpec(password, SALT, ITERATION_COUNT, keyLength);
        return secretKeyFactory.generateSecret(keySpec).getEncoded();
    }

    public static String encryptBase64(String key, String text) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, text}, null, changeQuickRedirect, true, 17498,
                new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            // encrypt throws rather than returning null, so any failure, including a null key,
            // lands in the catch and yields an empty string.
            final byte[] bytes = encrypt(key,text.getBytes());
            final byte[] base64_bytes = Base64.encode(bytes,Base64.DEFAULT);
            return HexUtil.bytesToUtf8String(base64_bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public static String encryptHex(String key,String text){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, text}, null, changeQuickRedirect, true, 17499,
                new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            final byte[] bytes = encrypt(key,text.getBytes());
            return HexUtil.bytesToHex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    private static byte[] encrypt(String key,byte[] clean) throws Exception {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, clean}, null, changeQuickRedirect, true, 17500,
                new Class[]{String.class, byte[].class}, byte[].class);
        if (patchResult.isSupported) {
            return (byte[]) patchResult.result;
        }
        final byte[] rawKey = getRawKey(key.toCharArray());
        final SecretKeySpec skeySpec = new SecretKeySpec(rawKey, AES);
        final Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);
        // The IV is a fresh zero-filled array of the cipher's block size, 16 bytes for AES, and no
        // IV is stored with the ciphertext. decrypt builds the identical array, which is how the
        // pair round-trips.
        final IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec,ivParameterSpec);
        // PKCS5 padding always adds 1 to 16 bytes. A 5-byte text becomes 16 bytes (32 hex
        // characters), while a 16-byte text becomes 32 bytes (64 hex characters).
        return cipher.doFinal(clean);
    }


    public static String decryptBase64(String key,String text) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, text}, null, changeQuickRedirect, true, 17501,
                new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            // Base64 text is ASCII, so reading it as UTF-8 gives exactly the characters
            // Base64.decode expects, including the newlines that Base64.DEFAULT added.
            final byte[] raw_bytes = text.getBytes(UTF8);
            final byte[] base64_bytes = Base64.decode(raw_bytes,Base64.DEFAULT);
            final byte[] decrypt_bytes = decrypt(key,base64_bytes);
            return new String(decrypt_bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public static String decryptHex(String key,String text){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, text}, null, changeQuickRedirect, true, 17502,
                new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            byte[] hex_bytes = HexUtil.hexToBytes(text);
            byte[] decrypt_bytes = decrypt(key,hex_bytes);
            return new String(decrypt_bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static byte[] decrypt(String key,byte[] encrypt) throws Exception {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, encrypt}, null, changeQuickRedirect, true, 17503,
                new Class[]{String.class, byte[].class}, byte[].class);
        if (patchResult.isSupported) {
            return (byte[]) patchResult.result;
        }
        final byte[] rawKey = getRawKey(key.toCharArray());
        final SecretKeySpec skeySpec = new SecretKeySpec(rawKey, AES);
        final Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);
        final IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec,ivParameterSpec);
        // A wrong password or altered ciphertext usually fails the padding check here and throws.
        // The public decrypt methods turn that into an empty string.
        return cipher.doFinal(encrypt);
    }

}
