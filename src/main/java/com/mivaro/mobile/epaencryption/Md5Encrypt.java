/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as lowercase hex, two
 * characters per byte, so 32 characters in all.
 */
package com.mivaro.mobile.epaencryption;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

public class Md5Encrypt {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String getMD5HexStr(String string) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 17659, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(string.getBytes("utf8"));
            if (digest == null)
                return null;
            byte[] raw = digest.digest();
            final int LEN = raw.length;
            StringBuffer builder = new StringBuffer(LEN + 10);
            for (int index = 0; index < LEN; index++) {
                // toHexString drops leading zeros, so a byte of 0x0A gives "a" and is padded to
                // "0a". Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff".
                if (Integer.toHexString(0xFF & raw[index]).length() == 1) {
                    builder.append("0").append(Integer.toHexString(0xFF & raw[index]));
                } else
                    builder.append(Integer.toHexString(0xFF & raw[index]));
            }
            return builder.toString();
        } catch (Exception ex) {
            // Failures such as a null input or an unavailable algorithm or charset leave as the
            // original exception, unwrapped and not declared.
            throw rethrowUnchecked(ex);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
