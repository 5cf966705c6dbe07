/*
 * Computes a keyed MAC of a message as hex, keyed by one of two fixed salts chosen by environment,
 * unless the patch hook answers first with its own result.
 */
package com.mivaro.mobile.epaencryption;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epaencryption.util.ByteConverter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignEncrypt {
    public static final String HAMC_SHA256 = "HmacSHA256";
    private static final String PRE_SALT = "PRE_SALT_PLACEHOLDER";
    private static final String PRD_SALT = "PRD_SALT_PLACEHOLDER";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String signWithHmac(String algorithm, String message, String env) {
        String hexString = "";
        // When PatchProxy reports isSupported, its result replaces the whole body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{algorithm, message, env}, null, changeQuickRedirect, true, 17685, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only exactly "PRD" selects PRD_SALT; null, lower case or any other value falls back to
        // PRE_SALT.
        String salt = TextUtils.equals("PRD", env) ? PRD_SALT : PRE_SALT;
        try {
            // The salt's UTF-8 bytes form the key, and algorithm names both key and Mac, for
            // example HAMC_SHA256.
            SecretKeySpec secretKey = new SecretKeySpec(salt.getBytes("UTF-8"), algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(secretKey);
            hexString = ByteConverter.toHexString(mac.doFinal(message.getBytes("UTF-8")));
        } catch (Exception e) {
        }
        // Stays "" if any step threw, such as an unknown algorithm or a null message.
        return hexString;
    }
}
