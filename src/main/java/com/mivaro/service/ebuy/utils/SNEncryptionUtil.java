/*
 * Wraps RSACoder and Base64Coder for RSA encryption, decryption and signing of UTF-8 text, and
 * computes MD5 digests as hex strings. encryptRSA and decryptRSA are inverses: one encrypts UTF-8
 * bytes with a public key and then Base64-encodes them, the other Base64-decodes and then decrypts
 * with a private key.
 */
package com.mivaro.service.ebuy.utils;

import com.mivaro.framework.security.asymmetric.impl.RSACoder;
import com.mivaro.framework.security.digest.impl.Base64Coder;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SNEncryptionUtil {
    private static final int CONVERTSPARM = 0xFF;

    /**
     * 使用公钥进行RSA加密并Base64编码
     * 
     * @param str
     * @param publicKey
     * @return base64编码的字符串
     * @throws Exception
     */
    public static String encryptRSA(String str, String publicKey) throws Exception {
        RSACoder rsa = new RSACoder();
        String utf8 = new String(str.getBytes("UTF-8"), "UTF-8");
        // The ciphertext bytes are Base64-encoded so that the result can travel as text.
        byte[] clientPublicStr = rsa.encryptByPublicKey(utf8.getBytes("UTF-8"), publicKey);
        String base64EncString = Base64Coder.encryptBase64String(clientPublicStr);
        return base64EncString;
    }

    /**
     * 使用私钥对base64编码的字符串解密
     * 
     * @param str
     * @param privateKey
     * @return 解密后的utf-8字符串
     * @throws Exception
     */
    public static String decryptRSA(String str, String privateKey) throws Exception {
        RSACoder rsa = new RSACoder();
        // The input must be Base64 text of the kind encryptRSA returns; the decrypted bytes are
        // read as UTF-8.
        byte[] clientPrivateStr = rsa.decryptByPrivateKey(Base64Coder.decryptBase64(str), privateKey);
        return new String(clientPrivateStr, "UTF-8");
    }

    /**
     * 取得MD5加密后字符串
     * 
     * @param str 加密字符串
     * @return MD5加密字符串 .
     */
    public static String getMD5Str(String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            SuningLog.e("getMD5Str", e);
        } catch (UnsupportedEncodingException e) {
            SuningLog.e("getMD5Str", e);
        }
        // messageDigest stays null only when getInstance fails, and in that case an empty string
        // is returned.
        if (messageDigest == null)
            return "";
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byteArray.length; i++) {
            // 0xFF & byte turns a signed byte into 0 to 255; values below 16 give one hex digit
            // and get a leading 0, so the 16 digest bytes make 32 lowercase hex characters.
            // Example: byte -1 gives "ff", and byte 10 gives "0a".
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5StrBuff.toString();
    }

    /**
     * 使用私钥对UTF-8字符串签名
     * 
     * @param str
     * @param privateKey
     * @return 签名字符串
     * @throws Exception
     */
    public static String signatureRSA(String str, String privateKey) throws Exception {
        RSACoder rsa = new RSACoder();
        String utf8 = new String(str.getBytes("UTF-8"), "UTF-8");
        // The signature string is returned as RSACoder.sign produced it, with no further encoding
        // here.
        String signaturePrivateStr = rsa.sign(utf8.getBytes("UTF-8"), privateKey);
        return signaturePrivateStr;
    }
}
