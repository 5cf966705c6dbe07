/*
 * Static entry points for the network layer's encryption. Every method first offers the call to a
 * registered patch, and most then forward to EPAEncryptProxy. decrypt chooses between the two
 * pbeDecrypt overloads by whether a password was given. getMD5Str is computed locally with
 * MessageDigest and turns the digest into lower-case hex.
 */
package com.mivaro.mobile.epa.NetworkKits.net.basic;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.symencrypt.EPAEncryptProxy;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密处理类
 */
public class EpaEncrypt {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String pbeDecrypt(String encBody) {
        // If a registered patch handles this call, its result is returned and the delegation below
        // is skipped; the same pattern opens each method here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{encBody}, null, changeQuickRedirect, true, 10447, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return EPAEncryptProxy.pbeDecrypt(encBody);
    }

    public static String pbeDecrypt(String encBody, String password) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{encBody, password}, null, changeQuickRedirect, true, 10448, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return EPAEncryptProxy.pbeDecrypt(encBody, password);
    }

    /**
     * The argument order here is password first, which is the reverse of the two-argument
     * pbeDecrypt.
     */
    public static String decrypt(String password, String encBody) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password, encBody}, null, changeQuickRedirect, true, 10449, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null or empty password selects the one-argument overload; any other password is passed
        // through.
        if (TextUtils.isEmpty(password)) {
            return pbeDecrypt(encBody);
        } else {
            return pbeDecrypt(encBody, password);
        }
    }

    public static String encrypt(String password, String requestBody) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password, requestBody}, null, changeQuickRedirect, true, 10450, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return EPAEncryptProxy.encrypt(password, requestBody);
    }

    public static String pbeLocalEncrypt(String requestBody) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestBody}, null, changeQuickRedirect, true, 10451, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return EPAEncryptProxy.pbeLocalEncrypt(requestBody);
    }

    /**
     * Hashes the UTF-8 bytes of str with MD5. A null str throws NullPointerException at getBytes.
     */
    public static String getMD5Str(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10452, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(e);
            // Without MD5 the process is ended rather than returning a value.
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(e);
        }
        // null is returned only when no digest instance was obtained.
        if (messageDigest == null) {
            return null;
        }
        byte[] byteArray = messageDigest.digest();
        int len = byteArray.length;
        StringBuffer md5StrBuff =
                new StringBuffer(len + 10);
        // Each byte becomes exactly two lower-case hex digits, so the 16-byte digest yields 32
        // characters. Masking with 0xFF stops sign extension: byte -1 becomes 255, giving "ff".
        // Byte 10 gives "a", which is padded to "0a".
        for (int i = 0; i < len; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(
                        Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }

        return md5StrBuff.toString();
    }

    public static String createRandomPass() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10453, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return EPAEncryptProxy.createRandomPass();
    }

    public static void setRandomPass(String password) {
        if (PatchProxy.proxy(new Object[]{password}, null, changeQuickRedirect, true, 10454, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        EPAEncryptProxy.setRandomPass(password);
    }

    public static boolean hasRandomPass() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10455, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return EPAEncryptProxy.hasRandomPass();
    }

}
