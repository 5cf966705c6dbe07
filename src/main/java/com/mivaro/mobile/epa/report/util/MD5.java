/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or an empty string if MD5 is
 * unavailable.
 */
package com.mivaro.mobile.epa.report.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5
 */

public class MD5 {

    public static String digest(String s) {

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Bytes come from the platform default charset, so the same non-ASCII text can hash
            // differently where that charset differs.
            digest.update(s.getBytes());

            byte[] digested = digest.digest();

            StringBuilder ret = new StringBuilder();
            for (byte b : digested) {
                int unsignedByte = (b & 0xFF);
                // Values below 16 get a leading zero, so 0x0A becomes 0a.
                if (unsignedByte < 0x10) {
                    ret.append('0');
                }
                ret.append(Integer.toHexString(unsignedByte));
            }
            return ret.toString();

        } catch (NoSuchAlgorithmException e) {
            SNLog.e("Md5", "getMD5 error", e);
            return "";
        }
    }
}
