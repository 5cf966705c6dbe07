/*
 * Wraps JMEncryptBox to encrypt and decrypt strings as Base64 text and byte arrays as raw bytes.
 * Each method first asks PatchProxy, then screens empty input before calling the box, so
 * decryption expects what the matching encrypt method produced.
 */
package com.mivaro.mobile.epaencryption;

import android.text.TextUtils;

import com.ijiami.JMEncryptBox;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;

public final class StringEncryption {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String stringEncrypt(String rawText) throws UnsupportedEncodingException {
        // A supported patch result is returned as is, so the empty check below does not apply to
        // it.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rawText}, null, changeQuickRedirect, true, 17686, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(rawText)) {
            return "";
        } else {
            // Produces Base64 text, which stringDecrypt expects as its input.
            return JMEncryptBox.encryptToBase64(rawText);
        }
    }

    public static String stringDecrypt(String cypherText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cypherText}, null, changeQuickRedirect, true, 17687, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(cypherText)) {
            return "";
        } else {
            return JMEncryptBox.decryptFromBase64(cypherText);
        }
    }

    public static byte[] byteEncrypt(byte[] src) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src}, null, changeQuickRedirect, true, 17688, new Class[]{byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        } else if (src != null && src.length >= 1) {
            return JMEncryptBox.encryptToBytesFromBytes(src);
        } else {
            return null;
        }
    }

    /**
     * Takes raw cipher bytes from byteEncrypt, not Base64 text from stringEncrypt.
     */
    public static byte[] byteDecrypt(byte[] cypher) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cypher}, null, changeQuickRedirect, true, 17689, new Class[]{byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        } else if (cypher == null || cypher.length < 1) {
            return null;
        } else {
            return JMEncryptBox.decryptFromBytesToBytes(cypher);
        }
    }

}
