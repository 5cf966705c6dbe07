/*
 * Encrypts a plaintext string with an RSA public key by delegating to RSAEncrypt, and returns the
 * resulting string.
 */
package com.mivaro.mobile.mpaas.safekeyboard.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epaencryption.RSAEncrypt;

/**
 * 描述：Rsa加密工具类
 *
 */
public class RsaEncryptUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 使用公钥加密
     *
     * @param publicKey 加密公钥
     * @param password  要加密的原文
     * @return 加密后的密文
     */
    public static String encryptWithPublicKey(String publicKey, String password) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{publicKey, password}, null, changeQuickRedirect, true, 18052, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // RSAEncrypt takes the plaintext first and the key second, the reverse of this method's
        // parameter order.
        password = RSAEncrypt.encryptByPublicKey(password, publicKey);
        return password;
    }
}
