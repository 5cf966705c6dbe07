/*
 * Encrypts and decrypts strings with AES, deriving both the key and the IV from a password by
 * repeatedly hashing the password and a salt with SHA-256. The public encryptBase64/encryptHex and
 * decryptBase64/decryptHex overloads fill in defaults (SALT, ITERATION_COUNT, CBC with PKCS5
 * padding) and pass down to the private encrypt/decrypt. Those call toSHA and then Cipher, while
 * the outer layer only converts between text and Base64 or hex via HexUtil. createCipher hands out
 * a Cipher built with the same default derivation. The public string methods report failures as
 * null instead of throwing.
 */
package com.mivaro.mobile.epa.symencrypt;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.symencrypt.codec.HexUtil;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

/**
 * PBEWithSHAAndAES加解密算法
 */
public class PBEWithSHAAndAES {

    private static final String AES = "AES";
    private static final String CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding";// 采用CBC 工作模式 PKCS#5 填充
    private static final String CBC_PKCS7_PADDING = "AES/CBC/PKCS7Padding";

    /**
     * 16 bytes is the AES block size, which is the IV length CBC requires; it is also the offset
     * of the IV inside the 32-byte digest.
     */
    private static final int IV_LENGTH = 16;// AES加密的IV长度

    /**
     * Default salt for the two-argument overloads and createCipher; changing it changes every
     * derived key, so text encrypted before the change can no longer be decrypted with the
     * defaults.
     */
    private static final String SALT = "sn201209";// 盐

    /**
     * Byte length of a SHA-256 digest; the whole digest becomes the AES key, so keys are 256 bits.
     */
    private static final int SHA256_LENGTH = 32;// SHA256 摘要长度

    // 迭代轮数
    private static final int ITERATION_COUNT = 50;

    /**
     * Redirect handle that every method in this class passes to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 对称加密(AES算法+SHA256哈希／盐值／IV动态生成,结果为字符串BASE64编码)
     *
     * @param password 密钥
     * @param text     明文
     */
    public static String encryptBase64(final String password, final String text) {
        // When PatchProxy reports isSupported, its result replaces this method's body; otherwise
        // execution falls through to the normal code. The same guard opens every method here, each
        // with its own numeric id and a type array that mirrors the method's signature.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password, text}, null, changeQuickRedirect, true, 17527, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Uses the default salt and iteration count, so this output can be read back only with
        // decryptBase64 using the same defaults.
        return encryptBase64(password, text, SALT, ITERATION_COUNT);
    }

    /**
     * 对称加密(AES算法CBC+5 哈希/盐值／IV动态生成,结果为字符串BASE64编码)
     *
     * @param password       密钥
     * @param text           明文
     * @param salt           盐值
     * @param iterationCount 迭代轮数
     */
    public static String encryptBase64(final String password, final String text, final String salt,
                                       final int iterationCount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password, text, salt, iterationCount}, null, changeQuickRedirect, true, 17528, new Class[]{String.class, String.class, String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // CBC with PKCS5 padding is fixed here; the five-argument overload is the only way to
        // choose another transformation.
        return encryptBase64(CBC_PKCS5_PADDING, password, text, salt, iterationCount);
    }

    /**
     * 对称加密(AES算法指定模式 哈希/盐值／IV动态生成,结果为字符串BASE64编码)
     *
     * @param algorithm      加密算法/模式/填充
     * @param password       密钥
     * @param text           明文
     * @param salt           盐值
     * @param iterationCount 迭代轮数
     */
    public static String encryptBase64(final String algorithm, final String password,
                                       final String text, final String salt, final int iterationCount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{algorithm, password, text, salt, iterationCount}, null, changeQuickRedirect, true, 17529, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // TextUtils.isEmpty is true for both null and "", so either input is handed back unchanged
        // rather than encrypted.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            // getBytes() uses the platform default charset, and decryption rebuilds the string
            // with new String(byte[]), so both ends must share that charset for non-ASCII text to
            // survive.
            final byte[] encryptedData = encrypt(algorithm, password, text.getBytes(), salt, iterationCount);
            // Base64.DEFAULT wraps lines and ends with a newline; decryptBase64 decodes with the
            // same flag, which accepts those line breaks.
            final byte[] base64Data = Base64.encode(encryptedData, Base64.DEFAULT);
            final String base64Text = HexUtil.bytesToUtf8String(base64Data);
            return base64Text;
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 对称加密(AES算法+SHA256哈希／盐值／IV动态生成,结果为HEX编码)
     *
     * @param password 密钥
     * @param text     明文
     */
    public static String encryptHex(final String password, final String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password, text}, null, changeQuickRedirect, true, 17530, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return encryptHex(password, text, SALT, ITERATION_COUNT);
    }

    /**
     * 对称加密(AES算法CBC+5 哈希/盐值／IV动态生成,结果为HEX编码)
     *
     * @param password       密钥
     * @param text           明文
     * @param salt           盐值
     * @param iterationCount 迭代轮数
     */
    public static String encryptHex(final String password, final String text, final String salt,
                                    final int iterationCount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password, text, salt, iterationCount}, null, changeQuickRedirect, true, 17531, new Class[]{String.class, String.class, String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return encryptHex(CBC_PKCS5_PADDING, password, text, salt, iterationCount);
    }

    /**
     * 对称加密(AES算法指定模式 哈希/盐值／IV动态生成,结果为HEX编码)
     *
     * @param algorithm      加密算法/模式/填充
     * @param password       密钥
     * @param text           明文
     * @param salt           盐值
     * @param iterationCount 迭代轮数
     */
    public static String encryptHex(final String algorithm, final String password,
                                    final String text, final String salt, final int iterationCount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{algorithm, password, text, salt, iterationCount}, null, changeQuickRedirect, true, 17532, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            final byte[] encryptedData = encrypt(algorithm, password, text.getBytes(), salt, iterationCount);
            // PKCS5 padding always adds 1 to 16 bytes, so a 5-byte text gives 16 ciphertext bytes
            // and 32 hex characters, and a 16-byte text gives 32 bytes and 64 characters.
            final String hexText = HexUtil.bytesToHex(encryptedData);
            return hexText;

        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 加密
     *
     * @param algorithm      加密算法/模式/填充
     * @param password       密钥
     * @param data           明文
     * @param salt           盐值
     * @param iterationCount 迭代轮数
     */
    @SneakyThrows
    private static byte[] encrypt(final String algorithm, final String password,
                                  final byte[] data, final String salt, final int iterationCount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{algorithm, password, data, salt, iterationCount}, null, changeQuickRedirect, true, 17533, new Class[]{String.class, String.class, byte[].class, String.class, Integer.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Key material depends only on password, salt and iterationCount, so the same three values
        // must be supplied to decrypt.
        final byte[] digest = toSHA(password, salt, iterationCount);
        final byte[] iv = new byte[IV_LENGTH];
        // Guards the assumption below that the digest holds 32 bytes: the full digest is the key
        // and bytes 16 to 31 are the IV.
        if (digest.length != SHA256_LENGTH) {
            return null;
        }
        // 生成密钥：整个摘要作为密钥，后16字节作为IV
        System.arraycopy(digest, IV_LENGTH, iv, 0, IV_LENGTH);
        final SecretKeySpec keySpec = new SecretKeySpec(digest, AES);
        // 加密
        final Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
        // Checked exceptions from getInstance, init or doFinal escape undeclared because of
        // @SneakyThrows and are caught by the public callers.
        final byte[] encryptedData = cipher.doFinal(data);
        return encryptedData;
    }

    /**
     * 解密(AES算法+SHA256哈希／盐值／IV动态生成,密文为字符串BASE64编码)
     *
     * @param password 密钥
     * @param text     密文
     */
    public static String decryptBase64(final String password, final String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password, text}, null, changeQuickRedirect, true, 17534, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return decryptBase64(password, text, SALT, ITERATION_COUNT);
    }

    /**
     * 解密(AES算法+SHA256哈希／盐值／IV动态生成)
     *
     * @param password       密钥
     * @param text           密文
     * @param salt           盐值
     * @param iterationCount 迭代轮数
     */
    public static String decryptBase64(final String password, final String text, final String salt,
                                       final int iterationCount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password, text, salt, iterationCount}, null, changeQuickRedirect, true, 17535, new Class[]{String.class, String.class, String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same null-or-empty pass-through as encryptBase64, so an encrypted empty string never
        // occurs.
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        try {
            // The Base64 text is read as UTF-8 bytes; a malformed input makes Base64.decode throw
            // IllegalArgumentException, which the catch below turns into null.
            final byte[] data = decrypt(password, Base64.decode(text.getBytes("UTF-8"), Base64.DEFAULT),
                    salt, iterationCount);
            // If the inner decrypt returned null, new String(null) throws NullPointerException, so
            // that path also ends in the catch and yields null.
            return new String(data);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 解密(AES算法+SHA256哈希／盐值／IV动态生成,密文为HEX编码)
     *
     * @param password 密钥
     * @param text     密文
     */
    public static String decryptHex(final String password, final String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password, text}, null, changeQuickRedirect, true, 17536, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return decryptHex(password, text, SALT, ITERATION_COUNT);
    }

    /**
     * 解密(AES算法+SHA256哈希／盐值／IV动态生成)
     *
     * @param password       密钥
     * @param text           密文
     * @param salt           盐值
     * @param iterationCount 迭代轮数
     */
    public static String decryptHex(final String password, final String text, final String salt,
                                    final int iterationCount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password, text, salt, iterationCount}, null, changeQuickRedirect, true, 17537, new Class[]{String.class, String.class, String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        try {
            // hexToBytes returns null for odd-length or non-hex text, so bad input reaches decrypt
            // as null data.
            final byte[] data = decrypt(password, HexUtil.hexToBytes(text),
                    salt, iterationCount);
            return new String(data);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Fixes the transformation to CBC with PKCS5 padding and turns any exception from the
     * five-argument decrypt into null.
     */
    private static byte[] decrypt(final String password, final byte[] data, final String salt,
                                  final int iterationCount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password, data, salt, iterationCount}, null, changeQuickRedirect, true, 17538, new Class[]{String.class, byte[].class, String.class, Integer.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        try {
            return decrypt(CBC_PKCS5_PADDING, password, data, salt, iterationCount);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SneakyThrows
    private static byte[] decrypt(final String algorithm, final String password,
                                  final byte[] data, final String salt, final int iterationCount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{algorithm, password, data, salt, iterationCount}, null, changeQuickRedirect, true, 17539, new Class[]{String.class, String.class, byte[].class, String.class, Integer.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Rebuilds the exact key and IV that encrypt derived, which is what lets a matching
        // password reverse the ciphertext.
        final byte[] digest = toSHA(password, salt, iterationCount);
        final byte[] iv = new byte[IV_LENGTH];
        if (digest.length != SHA256_LENGTH) {
            return null;
        }
        // 生成密钥：整个摘要作为密钥，后16字节作为IV
        System.arraycopy(digest, IV_LENGTH, iv, 0, IV_LENGTH);
        final SecretKeySpec keySpec = new SecretKeySpec(digest, AES);

        // 解密
        final Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
        // With a wrong password the padding check usually fails and throws, which the
        // four-argument decrypt turns into null.
        final byte[] decryptedData = cipher.doFinal(data);

        return decryptedData;
    }

    @SneakyThrows
    private static byte[] toSHA(final String password, final String salt, final int iterationCount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password, salt, iterationCount}, null, changeQuickRedirect, true, 17540, new Class[]{String.class, String.class, Integer.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Hashes password bytes followed by salt bytes once, then re-hashes the previous 32-byte
        // result; with iterationCount 50 that is 1 initial digest plus 49 more. Any count of 1 or
        // less yields just the first digest.
        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(password.getBytes());
        digest.update(salt.getBytes());
        byte[] result = digest.digest();
        for (int i = 1; i < iterationCount; i++) {
            result = digest.digest(result);
        }
        return result;
    }

    @SneakyThrows
    public static Cipher createCipher(int opmode, String password) {
        // The opmode is boxed because PatchProxy takes its arguments as an Object array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(opmode), password}, null, changeQuickRedirect, true, 17541, new Class[]{Integer.TYPE, String.class}, Cipher.class);
        if (proxyResult.isSupported) {
            return (Cipher) proxyResult.result;
        }
        // Uses the same defaults as the two-argument overloads, so a Cipher from here
        // interoperates with encryptHex, decryptHex, encryptBase64 and decryptBase64 called
        // without salt or count.
        final byte[] digest = toSHA(password, SALT, ITERATION_COUNT);
        final byte[] iv = new byte[IV_LENGTH];
        if (digest.length != SHA256_LENGTH) {
            return null;
        }
        // 生成密钥：整个摘要作为密钥，后16字节作为IV
        System.arraycopy(digest, IV_LENGTH, iv, 0, IV_LENGTH);
        final SecretKeySpec keySpec = new SecretKeySpec(digest, AES);
        // 按指定模式初始化
        final Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);
        // The caller picks encryption or decryption through opmode, such as Cipher.ENCRYPT_MODE or
        // Cipher.DECRYPT_MODE; unlike the string methods, failures here throw rather than return
        // null.
        cipher.init(opmode, keySpec, new IvParameterSpec(iv));
        return cipher;
    }

}
