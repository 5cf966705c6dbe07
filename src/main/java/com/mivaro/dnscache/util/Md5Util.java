/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters. If MD5 is
 * unavailable, the input is returned unchanged.
 */
package com.mivaro.dnscache.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    /**
     * 根据MD5算法将字符串转为MD5字符串（签名使用）
     *
     * @param source 需要转化的字符串
     * @return MD5字符串
     */
    public static String computeMd5(String source) {
        String result = source;
        StringBuilder sb;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(source.getBytes());
            byte[] rb = messageDigest.digest();
            int value;
            sb = new StringBuilder();

            for (byte b : rb) {
                // Bytes are signed, so adding 256 maps -1 to 255 ("ff"). Values below 16 get a
                // leading zero, so 10 becomes "0a" and each byte yields exactly two characters.
                value = b;
                if (value < 0) {
                    value += 256;
                }
                if (value < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(value));
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException ignored) {

        }

        return result;
    }
}
