package com.mivaro.mobile.sm;

/**
 * Stand-in for the SM2/SM4 (Chinese national cipher) module that the pay SDK calls. The module and
 * a provider for these ciphers are not part of this app, and the JDK has neither SM2 nor SM4, so
 * every call fails with an {@link UnsupportedOperationException} that says so; the pay SDK takes
 * its AES/RSA path unless the server switches the SM ciphers on.
 */
public final class SMProxy {

    private static final String UNAVAILABLE =
            "SM2/SM4 are not available: no provider for these ciphers is on the class path";

    private SMProxy() {
    }

    /** SM2 public-key encryption of one block; the result is the cipher text as a string. */
    public static String SM2EncryptData(String publicKey, byte[] data) {
        throw new UnsupportedOperationException(UNAVAILABLE);
    }

    /** SM4 encryption of the text with the key, IV and transformation given. */
    public static String SM4EncryptData(String key, String iv, String transformation, String data) {
        throw new UnsupportedOperationException(UNAVAILABLE);
    }

    /** SM4 decryption of the text with the key, IV and transformation given. */
    public static String SM4DecryptData(String key, String iv, String transformation, String data) {
        throw new UnsupportedOperationException(UNAVAILABLE);
    }
}
