/*
 * Builds encrypted request strings with a hybrid scheme: the parameter text is encrypted with 3DES
 * under a hex key and IV, and the text "key,iv" is encrypted with an RSA public key through
 * RSAUtil. The two results are joined into either a URL query or a cipher/token string. Callers
 * either supply the key and IV or let the class draw random uppercase hex values from one shared
 * SecureRandom. If either encryption helper returns null, every builder returns an empty string.
 * The class also decrypts 3DES data and writes log lines encrypted with a fixed key and IV on a
 * ThreadPool task.
 */
package com.mivaro.oneplayer.utils.encryptutils;

import android.text.TextUtils;

import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.net.URLEncoder;
import java.security.SecureRandom;

/**
 * 用于加密算法的工具类
 */
public class CommonEncryptionUtil {
    //加密开关
    public static boolean isEncrypt = true;
    /**
     * Fixed 48-hex-character key used only by encryptLog.
     */
    private static final String KEY = "1CB7E2DA5FCF981AB1F9937E4F4C5DF756504B7D08955E5E";
    /**
     * Fixed 16-hex-character IV, paired with KEY in encryptLog.
     */
    private static final String IV = "9CA8495BB58050FD";
    /**
     * One SecureRandom instance serves every randomHexString call.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 根据key、iv和publicKey生成加密后的URL
     * 拼接的URL：URL?cipher=xxx&encryptParams=xxx
     * cipher=公钥加密(key,iv)
     * encryptParams=3DES加密(参数,iv,key)
     * @param baseUrl  基准URL
     * @param param    拼接的参数
     * @param key      密钥
     * @param iv       向量
     * @param publicKey 公钥
     * @return encryptedUrl 返回加密后的URL
     */
    public static String generateEncryptedUrl(String baseUrl, String param, String key, String iv, String publicKey, boolean isUrlEncode) {
        // TextUtils.isEmpty is true for null as well as "", so neither case does any encryption
        // work.
        if(TextUtils.isEmpty(baseUrl)){
            return "";
        }
        String encryptedParam = generateEncryptedParam(param, key, iv, isUrlEncode);
        // The RSA plaintext is the key, a comma, then the IV. A 48-character key and a
        // 16-character IV give a 65-character string.
        String encryptedKeyAndIv = generateEncryptedKey(key + "," + iv, publicKey, isUrlEncode);
        // Null means one of the helpers caught an exception; the builder then returns "" rather
        // than a partial URL.
        if (encryptedParam == null || encryptedKeyAndIv == null) {
            return "";
        }
        if (!baseUrl.endsWith("?")) {
            baseUrl += "?";
        }
        String encryptedUrl = baseUrl + "cipher=" + encryptedKeyAndIv + "&encryptParams=" + encryptedParam;
        return encryptedUrl;
    }

    /**
     * 随机生成key、iv，并用publicKey生成加密后的URL
     * 拼接的URL：URL?cipher=xxx&encryptParams=xxx
     * cipher=公钥加密(key,iv)
     * encryptParams=3DES加密(参数,iv,key)
     * @param baseUrl  基准URL
     * @param param    拼接的参数
     * @param publicKey 公钥
     * @return encryptedUrl 返回加密后的URL
     */
    public static String generateEncryptedUrl(String baseUrl, String param, String publicKey, boolean isUrlEncode) {
        if(TextUtils.isEmpty(baseUrl)){
            return "";
        }
        // Gives 16 uppercase hex characters for the IV and 48 for the key, the same lengths as the
        // fixed IV and KEY.
        String iv = randomHexString(16);
        String key = randomHexString(48);
        String encryptedParam = generateEncryptedParam(param, key, iv, isUrlEncode);
        String encryptedKeyAndIv = generateEncryptedKey(key + "," + iv, publicKey, isUrlEncode);
        if (encryptedParam == null || encryptedKeyAndIv == null) {
            return "";
        }
        if (!baseUrl.endsWith("?")) {
            baseUrl += "?";
        }
        String encryptedUrl = baseUrl + "cipher=" + encryptedKeyAndIv + "&encryptParams=" + encryptedParam;
        return encryptedUrl;
    }
    /**
     * 随机生成key、iv，并用publicKey生成加密后的参数串
     * 拼接的字符串：cipher=xxx&token=xxx
     * cipher=公钥加密(key,iv)
     * token=3DES加密(参数,iv,key)
     * @param param    拼接的参数
     * @param publicKey 公钥
     * @return 返回加密后的参数串
     */
    public static String generateEncryptedCipherAndParams(String param, String publicKey, boolean isUrlEncode) {
        // Same random key and IV as the URL variant, but no base URL is prefixed and the parameter
        // field is named token.
        String iv = randomHexString(16);
        String key = randomHexString(48);
        String encryptedParam = generateEncryptedParam(param, key, iv, isUrlEncode);
        String encryptedKeyAndIv = generateEncryptedKey(key + "," + iv, publicKey, isUrlEncode);
        if (encryptedParam == null || encryptedKeyAndIv == null) {
            return "";
        }
        String encryptedUrl = "cipher=" + encryptedKeyAndIv + "&token=" + encryptedParam;
        return encryptedUrl;
    }

    /**
     * 根据key和iv生成加密后的param，暴露给外部使用
     * @param param 参数
     * @param key       密钥
     * @param iv        向量
     * @return
     */
    public static String generateEncryptedParam(String param, String key, String iv, boolean isUrlEncode) {
        try {
            // Encode takes its arguments in the order (param, iv, key). decryptData instead passes
            // key before the IV and converts the IV from hex first.
            String encryptedParam = ThreeDESUtil.Encode(param, iv, key);
            if(isUrlEncode){
                // URL encoding escapes query-unsafe characters of the ciphertext before it is
                // placed after "=".
                encryptedParam = URLEncoder.encode(encryptedParam,"utf-8");
            }
            return encryptedParam;
        } catch (Exception e) {
            // Any failure, including a bad key or IV, is printed and turned into a null result.
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 公钥加密key、iv
     * plaiData:key,iv
     * @param plainData 明文数据
     * @param publicKey   公钥
     * @return
     */
    public static String generateEncryptedKey(String plainData, String publicKey, boolean isUrlEncode) {
        try {
            String encyptParam = RSAUtil.encryptByPublicKeyString(plainData, publicKey);
            if(isUrlEncode){
                // RSAUtil returns Base64, so "+", "/" and "=" become %2B, %2F and %3D here.
                encyptParam = URLEncoder.encode(encyptParam,"utf-8");
            }
            return encyptParam;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密
     * @param encryptData 加密之后的数据
     * @param key         key
     * @param iv          iv
     * @return
     */
    public static String decryptData(String encryptData, String key, String iv) {
        String decryptData = null;
        try {
            // The hex IV is converted to bytes before decrypting; on any exception the method
            // returns null.
            decryptData = ThreeDESUtil.decrypt(encryptData, key, ThreeDESUtil.hex2byte(iv));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptData;
    }
    /**
     * Each character is one hex digit from 0 to 15, uppercased at the end; a len of 0 or less
     * skips the loop and gives "".
     */
    public static String randomHexString(int len){
        try {
            StringBuffer result = new StringBuffer();
            for(int i=0;i<len;i++){
                result.append(Integer.toHexString(RANDOM.nextInt(16)));
            }
            return result.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 输出加密过的日志
     * @param logTag
     * @param data
     */
    public static void encryptLog(final String logTag, final String data){
        // Encryption and logging run later on a pool thread, so the log line may appear after the
        // caller has moved on. If encryption fails, string concatenation logs the tag followed by
        // "null".
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                LogUtils.error( logTag + generateEncryptedParam(data, KEY, IV, false));
            }
        });
    }

}
