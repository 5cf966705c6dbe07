/*
 * Routes string encryption and decryption to AESEncrypt with hex output, using either a key the
 * caller supplies or a process-wide random pass held in static state. setRandomPass installs a new
 * pass and keeps the one it replaces. Decryption without a key therefore tries the current pass
 * first and then the previous one. Only the algorithm name AES, in any letter case, is accepted,
 * and anything else gives an empty string. The deprecated methods forward to the same paths, and
 * each method first defers to PatchProxy when it reports isSupported.
 */
package com.mivaro.mobile.epa.symencrypt;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.symencrypt.codec.RandomStringUtil;

public class EPAEncryptProxy {
    private static final String ALGORITHM_AES = "AES";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean debug = false;
    /**
     * The current pass is shared across threads. It is volatile so readers see the latest value
     * written under setRandomPass's lock without taking the lock.
     */
    private static volatile String randomPass = null;
    /**
     * Only the one pass replaced most recently is kept. Ciphertext from two passes back can no
     * longer be decrypted through the keyless paths.
     */
    private static volatile String oldRandomPass = null;

    /**
     * do encrypt
     *
     * @param algorithm AES ...
     * @param key       key (when blank, the random pass is used)
     * @param data      data
     * @return String
     */
    public static String encryptData(String algorithm, String key, String data) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{algorithm, key, data}, null, changeQuickRedirect, true, 17504,
                new Class[]{String.class, String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // toUpperCase makes the check case-insensitive, so aes and Aes both pass. A null or empty
        // name returns before toUpperCase could throw.
        if (TextUtils.isEmpty(algorithm) || !TextUtils.equals(ALGORITHM_AES, algorithm.toUpperCase())) {
            return "";
        }
        if (TextUtils.isEmpty(key)) {
            // Unlike the two-argument overload, this path does not check that a random pass is
            // set. With none set, AESEncrypt receives a null or empty key and its key setup fails.
            return (AESEncrypt.encryptHex(randomPass, data));
        } else {
            return (AESEncrypt.encryptHex(key, data));
        }
    }

    public static String encryptData(String algorithm, String data) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{algorithm, data}, null, changeQuickRedirect, true, 17505,
                new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // While no random pass is set, this returns an empty string instead of calling AESEncrypt.
        if (TextUtils.isEmpty(algorithm) || !TextUtils.equals(ALGORITHM_AES, algorithm.toUpperCase()) || TextUtils.isEmpty(randomPass)) {
            return "";
        }
        return (AESEncrypt.encryptHex(randomPass, data));
    }

    /**
     * do decrypt
     *
     * @param algorithm AES ...
     * @param key       key (when blank, the random pass or the previous one is used)
     * @param data      data
     * @return String
     */
    public static String decryptData(String algorithm, String key, String data) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{algorithm, key, data}, null, changeQuickRedirect, true, 17506,
                new Class[]{String.class, String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (TextUtils.isEmpty(algorithm) || !TextUtils.equals(ALGORITHM_AES, algorithm.toUpperCase())) {
            return "";
        }
        // A blank key switches to the random passes, while a given key is used alone with no
        // fallback.
        if (TextUtils.isEmpty(key)) {
            return localDecryptData(ALGORITHM_AES, data);
        } else {
            return (AESEncrypt.decryptHex(key, data));
        }
    }

    public static String decryptData(String algorithm, String data) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{algorithm, data}, null, changeQuickRedirect, true, 17507,
                new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (TextUtils.isEmpty(algorithm) || !TextUtils.equals(ALGORITHM_AES, algorithm.toUpperCase())) {
            return "";
        }
        return localDecryptData(ALGORITHM_AES, data);
    }

    private static String localDecryptData(String algorithm, String data) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{algorithm, data}, null, changeQuickRedirect, true, 17508,
                new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (TextUtils.isEmpty(algorithm) || !TextUtils.equals(ALGORITHM_AES, algorithm.toUpperCase())) {
            return "";
        }
        // AESEncrypt.decryptHex turns a decryption failure into an empty string, which signals a
        // retry with oldRandomPass. For example, after setRandomPass("A") and then
        // setRandomPass("B"), data encrypted under A normally fails with B and is then decrypted
        // with A.
        String result = AESEncrypt.decryptHex(randomPass, data);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        // fall back to the previous random pass
        if (!TextUtils.isEmpty(oldRandomPass)) {
            return AESEncrypt.decryptHex(oldRandomPass, data);
        }
        // Reached when no previous pass exists or the previous pass also fails. Null data comes
        // back as null when oldRandomPass is set, because decryptHex returns null input unchanged,
        // but as this empty string otherwise.
        return "";
    }

    /**
     * do decrypt
     *
     * @param data data
     * @return String
     * @deprecated use decryptData
     */
    @Deprecated
    public static String pbeDecrypt(String data) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 17509,
                new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Performs the same current-then-previous lookup as localDecryptData, without the
        // algorithm check.
        String result = AESEncrypt.decryptHex(randomPass, data);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        if (!TextUtils.isEmpty(oldRandomPass)) {
            return AESEncrypt.decryptHex(oldRandomPass, data);
        }
        return "";
    }

    @Deprecated
    public static String pbeDecrypt(String data, String key) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true, 17510,
                new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // The argument order is data then key, the reverse of decrypt(key, cc), and the key is
        // used alone with no fallback.
        return AESEncrypt.decryptHex(key, data);
    }

    /**
     * use decryptData
     *
     * @param key key
     * @param cc  cipher text
     * @return String
     */
    @Deprecated
    public static String decrypt(String key, String cc) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, cc}, null, changeQuickRedirect, true, 17511,
                new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return decryptData(ALGORITHM_AES, key, cc);
    }

    /**
     * use encryptData
     *
     * @param key key
     * @param cc  plain text
     * @return String
     */
    @Deprecated
    public static String encrypt(String key, String cc) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, cc}, null, changeQuickRedirect, true, 17512,
                new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return encryptData(ALGORITHM_AES, key, cc);
    }

    /**
     * use encryptData
     *
     * @param cc plain text
     * @return String
     */
    @Deprecated
    public static String encrypt(String cc) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{cc}, null, changeQuickRedirect, true, 17513,
                new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Either branch of encryptData ends up encrypting with randomPass, whether or not it is
        // set.
        return encryptData(ALGORITHM_AES, randomPass, cc);
    }

    /**
     * encrypt use random pass
     *
     * @param cc plain text
     * @return String
     */
    @Deprecated
    public static String pbeLocalEncrypt(String cc) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{cc}, null, changeQuickRedirect, true, 17514,
                new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Calls AESEncrypt directly, skipping both the algorithm check and the set-pass check.
        return AESEncrypt.encryptHex(randomPass, cc);
    }

    public static String createRandomPass() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17515, new Class[0],
                String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Only generates a candidate and leaves the stored passes untouched; the caller installs
        // it with setRandomPass. AESEncrypt uses the string's bytes as the key, so 16 single-byte
        // characters give the 16 bytes AES-128 needs.
        return RandomStringUtil.randomString(16);
    }

    public static synchronized void setRandomPass(String randomPass) {
        if (PatchProxy.proxy(new Object[]{randomPass}, null, changeQuickRedirect, true, 17516,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // synchronized stops two concurrent calls from losing a pass between the read and the two
        // writes. An empty current pass is not rotated, so clearing keeps the old one. Example:
        // set A, then set B gives old A and current B. Setting null then gives old B and current
        // null, and setting C keeps old B.
        if (!TextUtils.isEmpty(EPAEncryptProxy.randomPass)) {
            oldRandomPass = EPAEncryptProxy.randomPass;
        }
        EPAEncryptProxy.randomPass = randomPass;
    }

    public static boolean hasRandomPass() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17517, new Class[0],
                boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // True only for a non-null, non-empty pass, the same test the two-argument encryptData
        // applies.
        return !TextUtils.isEmpty(randomPass);
    }
}
