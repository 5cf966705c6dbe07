/*
 * Builds an encrypted form-style request string from a plaintext message and a seed. The message
 * is URL-encoded and AES-encrypted with the seed into hex. The seed is RSA-encrypted with a flag
 * that is true only for the PRD network type. The result reads "data=<hex>&rpd=<URL-encoded RSA
 * output>".
 */
package com.mivaro.mobile.epa.fingerprintsdk.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.symencrypt.AESEncrypt;
import com.mivaro.mobile.epaencryption.RSAEncrypt;

import java.net.URLEncoder;

/**
 * 配置支付sdk网络请求参数
 */
public class RequestEncryptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将原文信息加密转为加密请求串
     *
     * @param seed       种子
     * @param rawMessage 原文字符串
     * @return 加密请求串
     */
    public static String encryptNetworkRequest(String seed, String rawMessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{seed, rawMessage},
                null, changeQuickRedirect, true, 12021, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            String data = AESEncrypt.encryptHex(seed, URLEncoder.encode(rawMessage, "UTF-8"));
            // An empty message returns null, which differs from the "" returned when any step
            // throws.
            if (TextUtils.isEmpty(rawMessage)) {
                return null;
            }
            final boolean isOnline;
            // Every network type other than PRD passes false to the RSA step.
            if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)){
                isOnline = true;
            }else {
                isOnline = false;
            }
            // The RSA output is URL-encoded below so that it can sit inside the form-style string.
            String rsaKey = RSAEncrypt.encryptByFTISPublicKey(seed, isOnline);
            StringBuffer rawData = new StringBuffer("data=")
                    .append(data).append("&rpd=").append(URLEncoder.encode(rsaKey, "UTF-8"));
            LogUtils.i("encryptNetworkRequest", "rawData: " + rawData);
            return rawData.toString();
        } catch (Exception e) {
            // Any exception from URLEncoder or either encryptor is logged, and the method then
            // returns "".
            LogUtils.e("encryptNetworkRequest", e.toString());
        }
        return "";
    }
}
