/*
 * Layers string and Base64 handling over the byte-level encryptBytes and decryptBytes supplied by
 * subclasses. Text is UTF-8 encoded, encrypted and Base64 encoded, and the decrypt path reverses
 * those steps.
 */
package com.mivaro.statistics.crypto;

import com.mivaro.statistics.charset.Charsets2;
import com.mivaro.statistics.tools.StatsUtils;

public abstract class BaseCipher {
    BaseCipher() {
    }

    public String encryptString(String content, String key) throws Exception {
        // A null content or key yields an empty string instead of an exception.
        if (content == null || key == null) {
            return "";
        }
        return encryptToHex(content.getBytes(Charsets2.UTF_8), key);
    }

    public String encryptToHex(byte[] contentByte, String key) throws Exception {
        if (contentByte == null || key == null) {
            return "";
        }
        // The ciphertext is returned as Base64 via StatsUtils.base64Encode, the same form that
        // decryptFromHex decodes.
        return StatsUtils.base64Encode(encryptBytes(contentByte, key));
    }

    public byte[] decryptFromHex(String contentHex, String key) throws Exception {
        // Null input gives null here, but an empty string from decryptString.
        if (contentHex == null || key == null) {
            return null;
        }
        return decryptBytes(StatsUtils.base64Decode(contentHex), key);
    }

    public String decryptString(String contentHex, String key) throws Exception {
        if (contentHex == null || key == null) {
            return "";
        }
        return new String(decryptFromHex(contentHex, key), Charsets2.UTF_8);
    }

    abstract byte[] encryptBytes(byte[] contents, String key) throws Exception;

    abstract byte[] decryptBytes(byte[] contents, String key) throws Exception;
}
