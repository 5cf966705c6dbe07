/*
 * Computes the MD5 digest of a string's UTF-8 bytes as lowercase hex; md5 only delegates to
 * md5Hex.
 */
package com.mivaro.statistics.crypto;

import com.mivaro.statistics.charset.Charsets2;

import java.security.MessageDigest;

public final class Md5Utils {
    public static String md5(String content) {
        return md5Hex(content);
    }

    public static String md5Hex(String content) {
        byte[] digest;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digest = digester.digest(content.getBytes(Charsets2.UTF_8));
        } catch (Exception e) {
            // Any failure gives null, including a null content that throws on getBytes.
            return null;
        }
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (int i = 0; i < digest.length; i++) {
            int value = digest[i] & 255;
            // Pads single-digit values so each byte takes two characters (10 becomes 0a), giving
            // 32 characters for the 16-byte digest.
            if (value < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(value));
        }
        return sb.toString();
    }
}
