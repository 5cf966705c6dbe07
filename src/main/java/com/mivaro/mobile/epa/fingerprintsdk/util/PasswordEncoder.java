/*
 * Turns a string into the lowercase hexadecimal MD5 digest of its UTF-8 bytes, and encode returns
 * the same result under a password-oriented name; md5 first lets the patch proxy supply a
 * replacement result.
 */
package com.mivaro.mobile.epa.fingerprintsdk.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果不可逆。
 */
public class PasswordEncoder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String signatureAlgorithm = "SHA1withRSA"; // 算法名称

    public static String md5(String src) {
        // If the patch proxy reports the call as supported, its result replaces the whole
        // computation below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src}, null, changeQuickRedirect, true, 12045, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(src.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(e);
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(e);
        }
        if (md == null) {
            return null;
        }
        byte[] publicKeyEn = md.digest();
        int j = publicKeyEn.length;
        StringBuffer buf = new StringBuffer(j + 10);
        for (int i = 0; i < j; i++) {
            // Masking with 0xFF keeps negative bytes from sign-extending: byte -1 becomes 255,
            // giving "ff" rather than "ffffffff".
            String s = Integer.toHexString(publicKeyEn[i] & 0xFF);
            // Pads one-digit values so every byte takes two characters, e.g. 0x0A gives "0a"; the
            // 16-byte MD5 digest thus yields 32 characters.
            if (s.length() == 1) {
                buf.append("0").append(Integer.toHexString(publicKeyEn[i] & 0xFF));
            } else {
                buf.append(Integer.toHexString(publicKeyEn[i] & 0xFF));
            }
        }
        return buf.toString();
    }

    /**
     * The pay password as sent to the server before encryption: its MD5 (as {@link #md5(String)}).
     */
    public static String encode(String password) {
        return md5(password);
    }
}
