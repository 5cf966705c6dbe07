/*
 * Prepares SDK request payloads for the server. encryptByPublicKey can first tag the JSON with the
 * signature switch value. It then encrypts with SM2 when the state-secret switch is on and
 * PayKernelApplication.isEpa() holds, and with RSA otherwise. SM2 input is split into 2048-byte
 * blocks, and their ciphertexts are joined in order. getAsymMap URL-encodes a payload into a
 * parameter map and adds decryptType and symmetryDecryptType values chosen by the same
 * switch-plus-isEpa tests. As long as the switches stay unchanged, the names it reports match the
 * algorithm encryptByPublicKey picks.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.sm.SMProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;

/**
 * sdk 初始化接口加签加密逻辑
 */
public class PaySdkInitCoder {

    private static final String TAG = "PaySdkInitCoder";
    public static ChangeQuickRedirect changeQuickRedirect;
    /*** 最大加密分块长度 */
    public static final int MAX_ENCRYPT_BLOCK = 2048;
    /**
     * 预生产国密公钥
     */
    public static final String PRE_PREXG_SM2_PUBLIC_KEY = "8E082EF5ABAFBD4AB0E3CB40D675B889C49870C9AAFD8EC463ECAC256958580A5143F41A3D79244408C25041ABF284C2CF26F347A133DB82BAC057FE5089688A";

    /**
     * 测试环境公钥
     */
    public static final String SIT_SM2_PUBLIC_KEY = "D3957256C3FC5CF9FED3EBD2FB9CDAD86C5CBD2E01962F00960385ECC491CA1928F75E13BAE23224EA4FF4F062B6506D304E4A4AA183A55873300C6CBD373DF3";

    /**
     * 生产国密公钥
     */
    public static final String PRD_SM2_PUBLIC_KEY = "12FC3CD2E17723C2501B8AC38FF44CB36626E511F6C75FA26309D3573AA8AD29C754F8ADF7ED1DA76B578A5EBEE937A4FC255823DBD2CC2EA171ADA6B5A104C5";


    /**
     * 用公钥加密 <br>
     *
     * @param plainData 加密数据
     * @return
     */
    public static String encryptByPublicKey(String plainData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{plainData}, null, changeQuickRedirect, true, 18763, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The result stays empty if encryption throws, so callers receive an empty string rather
        // than an exception.
        String encryptData = "";
        String signatureConfig = PaySwitchUtil.getSignatureConfig();
        // Only the value "1" adds signatureConfig to the JSON; if parsing fails, the original
        // plainData is encrypted unchanged.
        if ("1".equals(signatureConfig)) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(plainData);
                jsonObject.put("signatureConfig", signatureConfig);
                plainData = jsonObject.toString();
                LogUtils.d(TAG, "encryptByPublicKey data: " + plainData);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The switch value is passed on every call, whether or not it was "1", after the payload
        // has been prepared.
        PaySwitchUtil.setSignatureServerConfig(signatureConfig);
        try {
            // This must match the test in getAsymMap, which labels the payload SM2 or RSA under
            // the same condition.
            if (PaySwitchUtil.isStateSecretAlgorithm() && PayKernelApplication.isEpa()) {
                //使用公钥加密数据
                long startTimestamp = System.currentTimeMillis();
                encryptData = SplitOrigDataBySm2(plainData);
                long time = System.currentTimeMillis() - startTimestamp;
                LogUtils.d(TAG, "SM2EncryptData result: " + encryptData);
                LogUtils.d(TAG, "SM2EncryptData time: " + time);
            } else {
                encryptData = RSACoder.encryptByPublicKey(plainData, ConfigNetwork.getInstance().publicKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptData;
    }

    /**
     * 国密加密拆分
     *
     * @param plain
     * @return
     */
    private static String SplitOrigDataBySm2(String plain) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{plain}, null, changeQuickRedirect, true, 18764, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        // String.getBytes() with no argument encodes in the platform default charset, so block
        // sizes count those bytes rather than characters.
        byte[][] data = splitBytes(plain.getBytes(), MAX_ENCRYPT_BLOCK);
        // The blocks are encrypted in order, and their outputs are joined with no separator.
        for (int i = 0, len = data.length; i < len; i++) {
            String str = SMProxy.SM2EncryptData(ConfigNetwork.getInstance().publicSM2Key, data[i]);
            LogUtils.d(TAG, "SplitOrigDataBySm2---" + i + "--->" + str);
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * split bytes
     *
     * @param data    byte数据
     * @param byteLen 截取长度
     * @return 数据
     */
    private static byte[][] splitBytes(byte[] data, int byteLen) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(byteLen)}, null, changeQuickRedirect, true, 18765, new Class[]{byte[].class, int.class}, byte[][].class);
        if (proxyResult.isSupported) {
            return (byte[][]) proxyResult.result;
        }
        double splitLength = Double.parseDouble(byteLen + "");
        double doubleLength = data.length;
        Double.isNaN(doubleLength);
        // count = ceil(length / byteLen). For example, 4096 bytes gives exactly 2 blocks, and an
        // empty array gives 0, so the SM2 result is then an empty string.
        int count = (int) Math.ceil(doubleLength / splitLength);
        byte[][] result = new byte[count][];
        for (int i = 0; i < count; i++) {
            // 数据起始位置
            double doubleI = i;
            Double.isNaN(doubleI);
            int startIndex = (int) (doubleI * splitLength);
            // 数据结束位置
            double doubleStart = startIndex;
            Double.isNaN(doubleStart);
            // The end is clipped to data.length, so only the last block can be shorter; for
            // example, block i=2 of a 5000-byte array copies bytes 4096 to 5000.
            int endIndex = (int) (doubleStart + splitLength);
            if (endIndex > data.length) {
                endIndex = data.length;
            }
            result[i] = Arrays.copyOfRange(data, startIndex, endIndex);
        }
        return result;
    }

    public static Map<String, String> getAsymMap(Map<String, String> params, String jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params, jsonObject}, null, changeQuickRedirect, true, 18766, new Class[]{Map.class, String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        try {
            LogUtils.d(TAG, "getAsymMap:" + jsonObject + ", isStateSecretAlgorithm:" + PaySwitchUtil.isStateSecretAlgorithm() + ", isSymmetrySecretAlgorithm:" + PaySwitchUtil.isSymmetrySecretAlgorithm());
            // The payload is URL-encoded as UTF-8 before it goes into the map, and the map passed
            // in is changed in place and returned.
            params.put("data", URLEncoder.encode(jsonObject, "UTF-8"));
            if (PaySwitchUtil.isStateSecretAlgorithm() && PayKernelApplication.isEpa()) {
                params.put("decryptType", "SM2");
            } else {
                params.put("decryptType", "RSA");
            }
            // The symmetric choice uses its own switch, so SM2 can be paired with AES, and RSA can
            // be paired with SM4.
            if (PaySwitchUtil.isSymmetrySecretAlgorithm() && PayKernelApplication.isEpa()) {
                params.put("symmetryDecryptType", "SM4");
            } else {
                params.put("symmetryDecryptType", "AES");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }
}
