/*
 * Builds the form-style strings sent as encrypted or signed request bodies, joining the data, rpd
 * and gsSign fields with & and =. encryptData and encryptAndSignData AES-encrypt the URL-encoded
 * payload with a caller key, then add that key, encrypted by encryptByFTISPublicKey, as rpd.
 * onlyEncryptSignData hands encryption to EPAEncryptProxy, and signData sends the payload only
 * URL-encoded. The signing variants compute an HMAC through SignEncrypt over the body built so
 * far, using NetKitApplication's environment, and append it as gsSign. Each of the four builders
 * catches any exception, logs it and returns an empty string instead of throwing.
 */
package com.mivaro.mobile.epa.NetworkKits.net.toolbox;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.symencrypt.AESEncrypt;
import com.mivaro.mobile.epa.symencrypt.EPAEncryptProxy;
import com.mivaro.mobile.epaencryption.RSAEncrypt;
import com.mivaro.mobile.epaencryption.SignEncrypt;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * @desc:网络加解密util
 */
public class NetEncryptDataUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * utf8
     */
    public static final String UTF8 = "UTF-8";
    /**
     * 签名加密算法
     */
    public static final String SIGN_ALGO_HMAC_SHA256 = "HmacSHA256";

    /**
     * 只加密不签名
     * @param secretKey 加密的动态秘钥
     * @param originalData 原始数据内容
     * @return 加密后的数据内容
     */
    public static String encryptData(String secretKey, String originalData) {
        if ( PatchProxy.isSupport( new Object[]{secretKey, originalData}, null, changeQuickRedirect, true, 10778, new Class[]{String.class, String.class}, String.class )) {
            return (String) PatchProxy.accessDispatch( new Object[]{secretKey, originalData}, null, changeQuickRedirect, true, 10778, new Class[]{String.class, String.class}, String.class );
        }
        String rawData;
        try {
            // The payload is URL-encoded before encryption and the cipher text is appended
            // unchanged, while the encrypted key is URL-encoded below, giving data=<cipher
            // text>&rpd=<encoded key>.
            String encryptedData = AESEncrypt.encryptHex(secretKey, URLEncoder.encode(originalData, UTF8));
            // An empty secretKey makes this null, which URLEncoder.encode rejects below, so the
            // method returns an empty string.
            String encryptedKey = encryptByFTISPublicKey(secretKey);
            StringBuffer rawDataBuffer = new StringBuffer("data").append("=").append(encryptedData);
            rawDataBuffer.append("&").append("rpd").append("=").append(URLEncoder.encode(encryptedKey, UTF8));
            rawData = rawDataBuffer.toString();
            LogUtils.d("encryptData", "rawData: " + rawData);
        } catch (Exception e) {
            LogUtils.e("encryptNetworkRequest", e.toString());
            rawData = "";
        }
        return rawData;
    }

    /**
     * 加密和签名
     * @param secretKey 加密的动态秘钥
     * @param originalData 原始数据内容
     * @param hmacSecretKey 签名秘钥
     * @return 签名后的数据内容
     */
    public static String encryptAndSignData(String secretKey, String originalData, String hmacSecretKey) {
        if ( PatchProxy.isSupport( new Object[]{secretKey, originalData, hmacSecretKey}, null, changeQuickRedirect, true, 10779, new Class[]{String.class, String.class, String.class}, String.class )) {
            return (String) PatchProxy.accessDispatch( new Object[]{secretKey, originalData, hmacSecretKey}, null, changeQuickRedirect, true, 10779, new Class[]{String.class, String.class, String.class}, String.class );
        }
        String rawData;
        try {
            String encryptedData = AESEncrypt.encryptHex(secretKey, URLEncoder.encode(originalData));
            String encryptedKey = encryptByFTISPublicKey(secretKey);
            LogUtils.d("encryptAndSignData", "encryptedKey: " + encryptedKey);
            // This map feeds the signature. sortRawData orders it as data, then rpd, and joins the
            // raw values, so the signed string holds the encrypted key without URL encoding. The
            // buffer built alongside carries the URL-encoded key, and that buffer is what gets
            // returned.
            Map<String, String> rawDataMap = new HashMap<String, String>();
            rawDataMap.put("data", encryptedData);
            rawDataMap.put("rpd", encryptedKey);
            StringBuffer rawDataBuffer = new StringBuffer("data").append("=").append(encryptedData);
            rawDataBuffer.append("&").append("rpd").append("=").append(URLEncoder.encode(encryptedKey, UTF8));
            rawData = sortRawData(rawDataMap);
            LogUtils.d("encryptAndSignData", "rawData: " + rawData);
            // The signature input is the sorted string data=<cipher>&rpd=<key>. The result is
            // appended to the returned body as gsSign, after the rpd field.
            String sign = SignEncrypt.signWithHmac(hmacSecretKey, rawData, NetKitApplication.getInstance().getEnv());
            rawDataBuffer.append("&").append("gsSign").append("=").append(sign);
            rawData = rawDataBuffer.toString();
        } catch (Exception e) {
            LogUtils.e("signNetworkRequest", e.toString());
            rawData = "";
        }
        return rawData;
    }

    /**
     * AES加密后签名
     * @param dataString 原始数据内容
     * @param hmacSecretKey 签名秘钥
     * @return 签名后的数据内容
     */
    public static String onlyEncryptSignData(String dataString, String hmacSecretKey) {
        if ( PatchProxy.isSupport( new Object[]{dataString, hmacSecretKey}, null, changeQuickRedirect, true, 10780, new Class[]{String.class, String.class}, String.class )) {
            return (String) PatchProxy.accessDispatch( new Object[]{dataString, hmacSecretKey}, null, changeQuickRedirect, true, 10780, new Class[]{String.class, String.class}, String.class );
        }
        String rawData;
        try {
            // No caller key is used here. EPAEncryptProxy is asked for AES by name, and its result
            // goes into the body without URL encoding.
            String encryptedData = EPAEncryptProxy.encryptData("AES", dataString);
            StringBuffer rawDataBuffer = new StringBuffer("data").append("=").append(encryptedData);
            rawData = rawDataBuffer.toString();
            LogUtils.d("onlyEncryptSignData", "rawData: " + rawData);
            // The signature covers only data=<cipher text>, which is the body before gsSign is
            // appended.
            String sign = SignEncrypt.signWithHmac(hmacSecretKey, rawData, NetKitApplication.getInstance().getEnv());
            rawDataBuffer.append("&").append("gsSign").append("=").append(sign);
            rawData = rawDataBuffer.toString();
        } catch (Exception e) {
            LogUtils.e("signNetworkRequest", e.toString());
            rawData = "";
        }
        return rawData;
    }

    /**
     * 只签名
     * @param originalData 原始数据内容
     * @param hmacSecretKey 签名秘钥
     * @return 签名后的数据内容
     */
    public static String signData(String originalData, String hmacSecretKey) {
        if ( PatchProxy.isSupport( new Object[]{originalData, hmacSecretKey}, null, changeQuickRedirect, true, 10781, new Class[]{String.class, String.class}, String.class )) {
            return (String) PatchProxy.accessDispatch( new Object[]{originalData, hmacSecretKey}, null, changeQuickRedirect, true, 10781, new Class[]{String.class, String.class}, String.class );
        }
        String rawData;
        try {
            // The payload is only URL-encoded in UTF-8, not encrypted, and the signature covers
            // this data=<encoded> string.
            StringBuffer rawDataBuffer = new StringBuffer("data").append("=").append(URLEncoder.encode(originalData, UTF8));
            rawData = rawDataBuffer.toString();
            String sign = SignEncrypt.signWithHmac(hmacSecretKey, rawData, NetKitApplication.getInstance().getEnv());
            rawDataBuffer.append("&").append("gsSign").append("=").append(sign);
            rawData = rawDataBuffer.toString();
        } catch (Exception e) {
            LogUtils.e("signNetworkRequest", e.toString());
            rawData = "";
        }
        return rawData;
    }

    /**
     * AES动态密钥用公钥加密
     */
    public static String encryptByFTISPublicKey(String secretKey) throws Exception {
        if ( PatchProxy.isSupport( new Object[]{secretKey}, null, changeQuickRedirect, true, 10782, new Class[]{String.class}, String.class )) {
            return (String) PatchProxy.accessDispatch( new Object[]{secretKey}, null, changeQuickRedirect, true, 10782, new Class[]{String.class}, String.class );
        }
        // A null or empty key yields null rather than an exception; the callers in this class then
        // fail when URL-encoding that null.
        if (TextUtils.isEmpty(secretKey)) {
            return null;
        }
        // The flag is true only when the environment string equals PRD exactly, case included. It
        // is passed on to RSAEncrypt.encryptByFTISPublicKey.
        boolean isPRD = false;
        if ("PRD".equals(NetKitApplication.getInstance().getEnv())) {
            isPRD = true;
        }
        return RSAEncrypt.encryptByFTISPublicKey(secretKey, isPRD);
    }

    /**
     * 对request map 进行排序
     * @param requestMap request 参数
     * @return 排序后的数据 字符串
     */
    public static String sortRawData(Map<String, String> requestMap) {
        if ( PatchProxy.isSupport( new Object[]{requestMap}, null, changeQuickRedirect, true, 10783, new Class[]{Map.class}, String.class )) {
            return (String) PatchProxy.accessDispatch( new Object[]{requestMap}, null, changeQuickRedirect, true, 10783, new Class[]{Map.class}, String.class );
        }
        // Null or empty input gives an empty string.
        if (requestMap == null || requestMap.size() == 0) {
            return "";
        }
        // Copying into a TreeMap sorts keys in natural String order, so the output does not depend
        // on the input map's iteration order. For example, {rpd=K, data=C} becomes data=C&rpd=K.
        // Keys and values are written unencoded, a null value prints as null, and a null key makes
        // TreeMap.put throw NullPointerException.
        Map sortedRequestMap = new TreeMap<String, String>();
        Iterator ir = requestMap.entrySet().iterator();
        while (ir.hasNext()) {
            Map.Entry entry = (Map.Entry) ir.next();
            sortedRequestMap.put(entry.getKey(), entry.getValue());
        }
        StringBuilder rawData = new StringBuilder();
        Iterator iterator = sortedRequestMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            rawData.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        String rawDataStr = rawData.toString();
        // Every pair was followed by &, so only the last one is removed.
        if (rawDataStr.endsWith("&")) {
            rawDataStr = rawDataStr.substring(0, rawDataStr.length() - 1);
        }
        return rawDataStr;
    }

}
