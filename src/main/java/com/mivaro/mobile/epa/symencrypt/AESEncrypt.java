/*
 * Encrypts and decrypts strings with AES, using the key string's own bytes as the key, and carries
 * the ciphertext as Base64 or hex text. Each public method turns text into bytes, passes them
 * through the private encrypt or decrypt, and then encodes the result. Failures are logged and
 * come out as an empty string, or as a null byte array from the private methods. Every method
 * first offers its arguments to PatchProxy and returns the proxy's result instead when it reports
 * isSupported.
 */
package com.mivaro.mobile.epa.symencrypt;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.symencrypt.codec.HexUtil;
import com.mivaro.mobile.epa.symencrypt.codec.LogUtil2;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESEncrypt {
    private static final String AES = "AES";
    private static final String UTF8 = "UTF-8";
    /**
     * Every method reads this through PatchProxy.proxy. When the proxy reports isSupported for a
     * call, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String encryptBase64(String key, String text) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, text}, null, changeQuickRedirect, true, 17491,
                new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Null or empty input is returned unchanged, so null stays null and an empty string stays
        // empty rather than becoming ciphertext.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            byte[] rawBytes = encrypt(key, text.getBytes());
            // Base64.DEFAULT wraps output lines and ends with a newline, and decryptBase64 decodes
            // with the same flag, so the text round-trips.
            byte[] base64 = Base64.encode(rawBytes, Base64.DEFAULT);
            return HexUtil.bytesToUtf8String(base64);
        } catch (Exception e) {
            LogUtil2.logError(e);
        }
        return "";
    }

    public static String encryptHex(String key, String text) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, text}, null, changeQuickRedirect, true, 17492,
                new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            byte[] encryptBytes = encrypt(key, text.getBytes());
            return HexUtil.bytesToHex(encryptBytes);
        } catch (Exception e) {
            LogUtil2.logError(e);
        }
        return "";
    }

    public static String decryptBase64(String key, String text) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, text}, null, changeQuickRedirect, true, 17493,
                new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            byte[] rawBytes = text.getBytes(UTF8);
            byte[] base64 = Base64.decode(rawBytes, Base64.DEFAULT);
            byte[] result = decrypt(key, base64);
            // If decrypt failed it returned null, and new String(null) throws here. A wrong key or
            // corrupt input therefore ends as the empty string below.
            return new String(result);
        } catch (Exception e) {
            LogUtil2.logError(e);
        }
        return "";
    }

    public static String decryptHex(String key, String hex) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, hex}, null, changeQuickRedirect, true, 17494,
                new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (TextUtils.isEmpty(hex)) {
            return hex;
        }
        try {
            byte[] rawBytes = HexUtil.hexToBytes(hex);
            byte[] result = decrypt(key, rawBytes);
            // As in decryptBase64, a failed decrypt yields an empty string. EPAEncryptProxy reads
            // that empty result as its cue to retry with an older key.
            return new String(result);
        } catch (Exception e) {
            LogUtil2.logError(e);
        }
        return "";
    }

    private static byte[] encrypt(String key, byte[] clean) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, clean}, null, changeQuickRedirect, true, 17495,
                new Class[]{String.class, byte[].class}, byte[].class);
        if (patchResult.isSupported) {
            return (byte[]) patchResult.result;
        }
        try {
            // The key is the key string's bytes in the platform default charset, so the string
            // must encode to 16, 24 or 32 bytes. Any other length, or a null key, makes this setup
            // throw, which is logged and gives null.
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), AES);
            // The bare name AES leaves mode and padding to the provider's default. decrypt uses
            // the same name, so both sides agree.
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            return cipher.doFinal(clean);
        } catch (Exception e) {
            LogUtil2.logError(e);
        }
        return null;
    }

    private static byte[] decrypt(String key, byte[] encrypted) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, encrypted}, null, changeQuickRedirect, true, 17496,
                new Class[]{String.class, byte[].class}, byte[].class);
        if (patchResult.isSupported) {
            return (byte[]) patchResult.result;
        }
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), AES);
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            LogUtil2.logError(e);
        }
        return null;
    }
}
