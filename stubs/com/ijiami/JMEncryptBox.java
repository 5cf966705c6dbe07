package com.ijiami;

/**
 * A stand-in for the Ijiami white-box string cipher (a native library that is not in the tree).
 * It holds no key and decodes nothing: every call gives an empty answer, so the strings and keys
 * the app keeps encrypted stay unavailable.
 */
public final class JMEncryptBox {

    private JMEncryptBox() {
    }

    public static String encryptToBase64(String rawText) {
        return "";
    }

    public static String decryptFromBase64(String cypherText) {
        return "";
    }

    public static byte[] encryptToBytesFromBytes(byte[] src) {
        return null;
    }

    public static byte[] decryptFromBytesToBytes(byte[] cypher) {
        return null;
    }
}
