/*
 * Converts a byte array to text, either as an uppercase hex string with two characters per byte or
 * by decoding it as UTF-8. Each method first offers the call to PatchProxy and returns the proxy's
 * result when it reports the call as supported; otherwise the method body runs.
 */
package com.mivaro.mobile.epaencryption.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;

public class ByteConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String toHexString(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, (Object) null, changeQuickRedirect, true, 17690, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a negative byte into 0–255, so -1 gives "ff" rather than
            // "ffffffff".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            // Values below 16 produce a single digit, so padding keeps every byte at two
            // characters; for example 0x0A becomes "0a" and, after uppercasing, "0A".
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            builder.append(hex);
        }
        return builder.toString().toUpperCase();
    }

    public static String toUtf8String(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, (Object) null, changeQuickRedirect, true, 17691, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms are required to support UTF-8, so this rethrows the checked exception
            // as an unchecked one.
            throw new RuntimeException(e);
        }
    }
}
