/*
 * Keeps a random 8-character salt for this instance and an RSA-wrapped copy of that salt for
 * sending alongside data. updateConfig applies the server's encryption settings: it records
 * whether encryption is on and, when a public key and a version other than "-1" are supplied,
 * encrypts the salt with that key. encryptValue transforms a value with the salt through
 * ValueCipher. getCipherKey and getKeyVersion expose a matched pair: either the RSA result with
 * the server's key version, or the plain salt with version "-1".
 */
package com.mivaro.sastatistics.tools.crypto;

import android.text.TextUtils;

import com.mivaro.sastatistics.tools.Logger;
import com.mivaro.sastatistics.tools.entity.ServerConfigEntity;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class KeyEncryptor {

    /**
     * 是否启用加密
     */
    private boolean enabled = true;

    /**
     * publicKey的版本号
     */
    private String keyVersion = "-1";

    /**
     * 随机生成的8位字符串
     * 用于对value进行替换的密钥
     */
    private String salt = randomString();


    /**
     * 采用RSA加密后的salt
     * RSA加密未成功时为salt本身
     */
    private String cipherKey = salt;

    /**
     * Draws each of the 8 characters uniformly from the 62 letters and digits; nextInt(62) yields
     * 0..61, which matches the alphabet's indexes exactly.
     */
    private static String randomString() {
        final String sources = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        final int len = 8, base = 62;
        final SecureRandom random = new SecureRandom();
        final StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < len; i++) {
            buffer.append(sources.charAt(random.nextInt(base)));
        }
        return buffer.toString();
    }

    /**
     * @Title: updateConfig
     * @Description: 更新秘钥主版本号
     * @param encryptConfig 入参
     * @return void 返回类型
     */
    public final synchronized void updateConfig(ServerConfigEntity.EncryptConfig encryptConfig) {
        // Stored before the early return, so a config with encryption off still clears the flag,
        // while cipherKey and keyVersion keep whatever an earlier call set.
        this.enabled = encryptConfig.encrypt;
        if (!encryptConfig.encrypt) {
            return;
        }

        boolean isSuccess = false;
        // A version of "-1" is refused because that value is reserved for the plain-salt state.
        if (!TextUtils.isEmpty(encryptConfig.pubKey) && !TextUtils.isEmpty(encryptConfig.pubVersion)
                && !TextUtils.equals("-1", encryptConfig.pubVersion)) {
            try {
                final byte[] keyBytes = ByteCodec.decode(encryptConfig.pubKey);
                final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
                final PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
                final byte[] saltBytes = salt.getBytes("UTF-8");
                final Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                final String encrypted = ByteCodec.encode(cipher.doFinal(saltBytes));
                // cipherKey and keyVersion change together, and only when encryption produced a
                // non-empty string, so the pair never mixes an RSA result with a stale version.
                if (!TextUtils.isEmpty(encrypted)) {

                    cipherKey = encrypted;
                    keyVersion = encryptConfig.pubVersion;
                    isSuccess = true;
                }
            } catch (Throwable e) {
                // Any failure, such as a malformed key or an unavailable algorithm, is only logged
                // and falls through to the reset below.
                Logger.logErrorWithThrowable("Encrypt", "nativeKey RSA encrypt error ", e);
            }
        }


        // Runs for a missing key too, so a config without a usable key drops any earlier RSA
        // result and reverts to the plain salt with version "-1".
        if (!isSuccess) {
            keyVersion = "-1";
            cipherKey = salt;
        }
    }

    /**
     * @Title: encryptValue
     * @Description: 对value值通过用户手机原生生成的密钥进行变换
     * @param value
     * @return String 返回类型
     */
    public final String encryptValue(String value) {
        // ValueCipher returns null for a null or empty value, so that is what comes back; if the
        // cipher throws, the original value is returned unchanged.
        try {
            value = ValueCipher.encrypt(salt, value);
        } catch (Throwable e) {
            Logger.logErrorWithThrowable("Encrypt", "value encrypt error ", e);
        }
        return value;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * @return keyVersion
     */
    public final String getKeyVersion() {
        return keyVersion;
    }

    /**
     * @return cipherKey
     */
    public final String getCipherKey() {
        return cipherKey;
    }

}
